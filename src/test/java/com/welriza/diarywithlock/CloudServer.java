package com.welriza.diarywithlock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.welriza.diarywithlock.adapter.NoteDatabase;

import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Class rule that runs stubs/server/server.py on the app's port (8765) with a temp db and outbox,
 * plus what the cloud tests share: waiting for the app's tasks, and talking to the server directly.
 * The rule runs outside Robolectric's sandbox, so the paths are handed over in system properties.
 */
public class CloudServer extends ExternalResource {
    /**
     * Suffix for email(), so two calls in the same nanosecond still give different addresses.
     */
    private static final AtomicInteger serial = new AtomicInteger();
    /**
     * AsyncTasks handed to the executor and not yet finished, queued ones included; settle() waits
     * for it to reach 0.
     */
    private static final AtomicInteger tasks = new AtomicInteger();
    private Process process;

    /**
     * As a class rule it runs the server; as a rule (the same static field) it counts the app's
     * AsyncTasks, which still run one after another on the app's background thread.
     */
    @Override
    public Statement apply(Statement test, Description description) {
        // The same object is both the class rule and the test rule. The suite call starts and
        // stops the server once per class through before() and after().
        if (description.isSuite()) {
            return super.apply(test, description);
        }
        // Counts each task before queuing it, so settle() never sees 0 while a task waits its
        // turn. The decrement sits in finally so a task that throws cannot hold settle() until its
        // deadline.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasks.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    tasks.decrementAndGet();
                }
            });
        });
        // Per test, only the executor changes; before() and after() are not run again.
        return test;
    }

    @Override
    protected void before() throws Exception {
        File dir = Files.createTempDirectory("cloud").toFile();
        System.setProperty("cloud.dir", dir.getPath());
        // Errors share stdout, so a server that fails to start shows its output in the assertion
        // below.
        process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "8765",
                "--db", dir + "/server.db", "--outbox", dir + "/outbox").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String said = "", line;
        // Blocks until the server prints a line starting "listening". If the process exits first,
        // line is null and everything it said goes into the failure.
        while ((line = out.readLine()) != null && !line.startsWith("listening")) {
            said += line + "\n";
        }
        assertTrue("server did not start:\n" + said, line != null);
        // Keeps reading the server's output so it never blocks on a full pipe. As a daemon thread
        // it does not keep the JVM alive.
        Thread drain = new Thread(() -> out.lines().count());
        drain.setDaemon(true);
        drain.start();
    }

    @Override
    protected void after() {
        // Waits for the exit so the port is free before another class starts its server.
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException ignored) {
        }
    }

    /** Types into a screen's text field. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a screen's view, then waits for the work it starts. */
    public static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The error a screen's field shows, or null. */
    public static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    public static String email() {
        return "u" + System.nanoTime() + "-" + serial.incrementAndGet() + "@example.com";
    }

    /** Waits until no AsyncTask is queued or running and the main looper has nothing left to do. */
    public static void settle() throws InterruptedException {
        // Gives up after 20 s. Each pass sleeps first so the background thread can run, then idles
        // the main looper so posted results are delivered. It loops again if that work started
        // more tasks or posted more messages.
        long deadline = System.currentTimeMillis() + 20000;
        do {
            assertTrue("tasks still running", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** A form post straight to the server, as another device would send it: path, then names and values. */
    public static String post(String path, String... form) throws Exception {
        // form holds name/value pairs and needs an even length. Only values are encoded, e.g. "a
        // b&c" becomes "a+b%26c".
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8765/" + path).openConnection();
        // Having output makes this a POST. getInputStream throws on an error status, so a rejected
        // post fails the test.
        http.setDoOutput(true);
        try (OutputStream os = http.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Creates an account and returns its token. */
    public static String account(String email, String password) throws Exception {
        // Expects a one-line reply with "token": "…" spaced this way. With no match, the whole
        // reply is returned unchanged.
        return post("account/create", "email", email, "password", password).replaceAll(".*\"token\": \"(\\w+)\".*", "$1");
    }

    /** Adds a note on the phone, as the editor saves it; a rid marks it synced with the server. */
    public static String phoneNote(String title, String rid) {
        // Stored as the editor would: fixed date, body "body of <title>". Without a rid the note
        // is still unsynced, and the next sync sends it as new.
        ContentValues values = new ContentValues();
        values.put("date", "2024-05-01");
        values.put("title", title);
        values.put("body", "body of " + title);
        if (rid != null) {
            values.put("rid", rid);
            values.put("synced", "1");
        }
        return new NoteDatabase(RuntimeEnvironment.getApplication()).insertNote(values);
    }

    /** Titles of the account's notes on the server. */
    public static List<String> serverNotes(String token) {
        // Sorted by title so results compare as lists whatever the order of upload. Deleted notes
        // are left out.
        return query("SELECT title FROM notes WHERE deleted=0 AND account=(SELECT account FROM tokens WHERE token=?) ORDER BY title", token);
    }

    /** First column of each row the query gives on the server's database. */
    public static List<String> query(String sql, String... args) {
        // Opened read-only and closed again on each call, so it only reads what the server has
        // already committed.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(System.getProperty("cloud.dir") + "/server.db", null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<String>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        db.close();
        return rows;
    }

    /** The last mail the server wrote to this address ("To: ...\nSubject: ...\n\nbody"), or null. */
    public static String mailTo(String email) throws Exception {
        // The outbox has to exist: listFiles gives null otherwise, and sorting that throws.
        File[] files = new File(System.getProperty("cloud.dir"), "outbox").listFiles();
        Arrays.sort(files);
        String mail = null;
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Matches the whole first line, so an address that is a prefix of another does not
            // match. The last match in file-name order wins.
            mail = text.startsWith("To: " + email + "\n") ? text : mail;
        }
        return mail;
    }
}
