/*
 * Runs sync and backup end to end against the CloudServer rule, with the test logged in to a fresh
 * account before each test. Notes are made on the phone through phoneNote and NoteDatabase, and on
 * the server through otherDevice, which posts to sync/multiple as a second device would. A sync
 * starts either from the SYNC_NOTES broadcast or from executing SyncTask directly, and settle()
 * follows before any check. The tests then compare the server's titles, the list rows and the
 * local database.
 */
package com.welriza.diarywithlock;

import static com.welriza.diarywithlock.CloudServer.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welriza.diarywithlock.activity.CloudBackupActivity;
import com.welriza.diarywithlock.activity.CloudOptionsActivity;
import com.welriza.diarywithlock.activity.NoteActivity;
import com.welriza.diarywithlock.activity.NoteListActivity;
import com.welriza.diarywithlock.adapter.NoteDatabase;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.sync.SyncTask;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Sync and backup against the server, and the rules SyncTask's import follows. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    /**
     * Both annotations on one static field make JUnit apply the server around the whole class and
     * also around each test.
     */
    @ClassRule
    @Rule
    public static final CloudServer server = new CloudServer();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so email() is called once per test and connect()
     * signs up that address.
     */
    private final String email = email();
    private String token;

    @Before
    public void connect() throws Exception {
        // The token and address go into AppPrefs, so the app's sync and backup act for this
        // account; otherDevice posts with the same token, so phone and other device share one
        // account.
        token = account(email, "secret1");
        AppPrefs.setToken(app, token);
        AppPrefs.setCloudEmail(app, email);
    }

    /**
     * Syncs through the broadcast the app listens for, then calls settle() before the caller
     * checks any result.
     */
    private void sync() throws InterruptedException {
        app.sendBroadcast(new Intent("com.welriza.diarywithlock.SYNC_NOTES"));
        settle();
    }

    /** Another device's changes, posted straight to the server; returns the rids given to its added notes. */
    private JSONArray otherDevice(String changes) throws Exception {
        // Only the added array of the reply is read; its objects carry the rids the server gave,
        // in the order the notes were posted, which is why the import test reads positions 0, 1
        // and 2.
        return new JSONObject(post("sync/multiple", "token", token, "changes", changes)).getJSONArray("added");
    }

    private static String added(String title) {
        // Spaces in the body are written as plus signs, and backupMailsTheNotes expects them back
        // as spaces: a title of "my+day" is mailed as "my day".
        return "{\"id\":\"1\",\"date\":\"2024-05-01\",\"title\":\"" + title + "\",\"body\":\"body+of+" + title + "\"}";
    }

    /** The titles the note list shows, each with a star while its cloud mark shows. */
    private static String rows(NoteListActivity list) {
        // Each row is built through the adapter, so the check does not depend on what the ListView
        // has laid out.
        ListView notes = (ListView) list.findViewById(R.id.lista);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < notes.getAdapter().getCount(); i++) {
            View row = notes.getAdapter().getView(i, null, notes);
            // A title followed by "* " means the cloud view is visible; the final trim drops the
            // last space, giving for example "keep* delete* edit*".
            rows.append(((TextView) row.findViewById(R.id.title)).getText())
                    .append(row.findViewById(R.id.cloud).getVisibility() == View.VISIBLE ? "* " : " ");
        }
        return rows.toString().trim();
    }

    @Test
    public void syncSendsThePhonesChangesAndBringsTheOtherDevices() throws Exception {
        String edited = phoneNote("edit", null);
        String deleted = phoneNote("delete", null);
        phoneNote("keep", null);
        otherDevice("{\"added\":[" + added("tablet") + "]}");
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        // Before any sync every phone note shows its cloud mark and the tablet note is absent;
        // after one sync the server holds all four titles and no row shows the mark.
        assertEquals("keep* delete* edit*", rows(list));
        sync();
        assertEquals(asList("delete", "edit", "keep", "tablet"), serverNotes(token));
        assertEquals("tablet keep delete edit", rows(list));

        NoteDatabase db = new NoteDatabase(app);
        ContentValues values = new ContentValues();
        values.put("id", edited);
        values.put("title", "edited ü & +");
        // A null synced value marks the note as changed since the last sync, so the next sync
        // sends the new title; the ü, the & and the + must come through unchanged.
        values.putNull("synced");
        db.saveNote(values);
        // Marked rather than removed, so the next sync can tell the server; once it has, the local
        // row is gone as well.
        db.markDeleted(deleted);
        sync();
        assertEquals(asList("edited ü & +", "keep", "tablet"), serverNotes(token));
        assertEquals("tablet keep edited ü & +", rows(list));
        assertNull(db.getById(deleted));
    }

    @Test
    public void debugLogKeepsTheNotesOut() throws Exception {
        AppPrefs.setDebug(app, true);
        // The note's title is the word the log check below searches for.
        String rid = otherDevice("{\"added\":[" + added("secret") + "]}").getJSONObject(0).getString("rid");
        new SyncTask(app).execute();
        settle();
        String id = (String) new NoteDatabase(app).getByRid(rid).get("id");
        Robolectric.buildActivity(NoteActivity.class, new Intent(app, NoteActivity.class).putExtra("id", id)).setup();
        // More than five entries proves that debug logging ran, so the loop that follows cannot
        // pass on an empty log.
        assertTrue(ShadowLog.getLogsForTag("DIARY").size() > 5);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DIARY")) {
            assertFalse(item.msg, item.msg.contains("secret"));
        }
    }

    @Test
    public void wifiOnlyWaitsForWifi() throws Exception {
        phoneNote("keep", null);
        Robolectric.buildActivity(NoteListActivity.class).setup();
        Activity options = Robolectric.buildActivity(CloudOptionsActivity.class).setup().get();
        // Turns on the wifi-only option from the options screen.
        options.findViewById(R.id.wifi_only).performClick();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // With no wifi network info the sync sends nothing.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        sync();
        assertEquals(Collections.emptyList(), serverNotes(token));
        // A connected wifi network lets the same sync go through.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        sync();
        assertEquals(asList("keep"), serverNotes(token));
    }

    @Test
    public void backupMailsTheNotes() throws Exception {
        otherDevice("{\"added\":[" + added("my+day") + "]}");
        Activity backup = Robolectric.buildActivity(CloudBackupActivity.class).setup().get();
        // The default view acts as the start button; the toast, the finishing screen and a mail
        // with title, a blank line and body follow.
        click(backup, R.id.default_view);
        assertEquals(app.getString(R.string.backup_completed), ShadowToast.getTextOfLatestToast());
        assertTrue(backup.isFinishing());
        assertTrue(mailTo(email).contains("my day\n\nbody of my day"));
    }

    @Test
    public void importMatchesDuplicatesUpdatesByRidAndFollowsTheDeleteLog() throws Exception {
        // Three notes from the other device; positions 0, 1 and 2 of the reply hold their rids.
        JSONArray rids = otherDevice("{\"added\":[" + added("same") + "," + added("change") + "," + added("drop") + "]}");
        // A phone note titled like the first server note.
        String same = phoneNote("same", "stale");
        new SyncTask(app).execute();
        settle();
        NoteDatabase db = new NoteDatabase(app);
        // Import matches that phone note to the server's first note rather than adding a copy: the
        // rid lookup returns the phone note's id and the count stays at three.
        assertEquals(same, db.getByRid(rids.getJSONObject(0).getString("rid")).get("id"));
        assertEquals(3, db.searchNotes("", "").size());

        String change = rids.getJSONObject(1).getString("rid");
        String drop = rids.getJSONObject(2).getString("rid");
        // One update and one delete from the other device, both naming their notes by rid.
        otherDevice("{\"updated\":[{\"id\":\"2\",\"rid\":\"" + change + "\",\"date\":\"2024-05-02\",\"title\":\"changed\",\"body\":\"b\"}],"
                + "\"deleted\":[{\"id\":\"3\",\"rid\":\"" + drop + "\"}]}");
        new SyncTask(app).execute();
        settle();
        // The update lands on the note with that rid and the delete removes its note locally,
        // leaving two.
        assertEquals("changed", db.getByRid(change).get("title"));
        assertNull(db.getByRid(drop));
        assertEquals(2, db.searchNotes("", "").size());
    }
}
