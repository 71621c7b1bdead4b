/*
 * Exercises the app's other server-backed features through the same CloudServer rule: feedback,
 * lock-code recovery mail, the first-startup counter, the purchase request and report, and each
 * task's mapping of error replies to toast messages. The checks read the server's database
 * directly through query and its outbox through mailTo.
 */
package com.welriza.diarywithlock;

import static com.welriza.diarywithlock.CloudServer.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.welriza.diarywithlock.activity.CodelockRecoveryActivity;
import com.welriza.diarywithlock.activity.CodelockRecoverySuccessActivity;
import com.welriza.diarywithlock.activity.FeedbackActivity;
import com.welriza.diarywithlock.activity.InAppBillingActivity;
import com.welriza.diarywithlock.activity.SplashActivity;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.sync.BackupTask;
import com.welriza.diarywithlock.sync.CodeRecoveryTask;
import com.welriza.diarywithlock.sync.DeleteAccountTask;
import com.welriza.diarywithlock.sync.ResetPasswordTask;
import com.welriza.diarywithlock.sync.SyncTask;
import com.welriza.diarywithlock.sync.UpdatePasswordTask;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback, code-lock recovery, usage counters and purchase reports against the server, and the error replies the tasks map. */
@RunWith(RobolectricTestRunner.class)
public class CloudServicesTest {
    /**
     * As in CloudAccountTest, this field starts the server for this class and counts AsyncTasks
     * for each test.
     */
    @ClassRule
    @Rule
    public static final CloudServer server = new CloudServer();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void feedbackReachesTheServer() throws Exception {
        // A non-ASCII address checks that the form encoding and the server's JSON storage keep it
        // intact; it is read back through json_extract on rmail.
        AppPrefs.setCodelockEmail(app, "анна@пример.рф");
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback, R.id.default_view);
        assertEquals(app.getString(R.string.mandatory), error(feedback, R.id.feedback));
        // The ampersand, plus and percent signs would break a form body unless encoded, so finding
        // the exact text in the stored fields proves the encoding.
        type(feedback, R.id.feedback, "Love it & more + 100%");
        click(feedback, R.id.default_view);
        assertEquals(app.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // instr counts the rows whose fields JSON contains the exact text key and value.
        assertEquals(asList("1"), query("SELECT count(*) FROM feedback WHERE instr(fields, ?)", "\"text\": \"Love it & more + 100%\""));
        assertEquals(asList("анна@пример.рф"), query("SELECT json_extract(fields, '$.rmail') FROM feedback"));
    }

    @Test
    public void codelockRecoveryMailsTheCode() throws Exception {
        String email = email();
        // The stored lock code must appear verbatim in the recovery mail sent to the configured
        // address.
        AppPrefs.setCodelock(app, "2580");
        AppPrefs.setCodelockEmail(app, email);
        Activity recovery = Robolectric.buildActivity(CodelockRecoveryActivity.class).setup().get();
        click(recovery, R.id.default_view);
        assertEquals(CodelockRecoverySuccessActivity.class.getName(),
                shadowOf(recovery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mailTo(email).contains("Your lock code is: 2580"));
    }

    /**
     * Sums the server's startup_first counter rows; ifnull gives 0 before any row exists, so
     * parseInt always receives a number.
     */
    private static int firstStartups() {
        return Integer.parseInt(query("SELECT ifnull(sum(n), 0) FROM counters WHERE name='startup_first'").get(0));
    }

    @Test
    public void firstStartupIsCounted() throws Exception {
        int before = firstStartups();
        // settle waits for the report the splash screen sends before the counter is read again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        // other test classes' late retries may count startups too, never fewer
        assertTrue(firstStartups() > before);
    }

    @Test
    public void purchaseRequestAndReportReachTheServer() throws Exception {
        String email = email();
        AppPrefs.setCodelockEmail(app, email);
        Activity billing = Robolectric.buildActivity(InAppBillingActivity.class).setup().get();
        // Advances the main looper by 750 ms so that work the billing screen posts with a delay
        // has run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        click(billing, R.id.purchase);
        // This is BillingHelper's message for a non-zero service code, so the purchase was refused
        // and nothing is stored.
        assertEquals("Purchase did not go through", ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getGpa(app));
        // the report carries the payload the server gave the request, and the billing result
        String sent = "SELECT payload FROM iab WHERE kind=? AND instr(fields, ?) AND instr(fields, ?)";
        // An empty needle makes instr return 1 for every row, so the first query lists all request
        // payloads for this email; they must equal the payloads of reports with success 0, and
        // there must be exactly one report.
        assertEquals(query(sent, "request", email, ""), query(sent, "report", email, "\"success\": \"0\""));
        assertEquals(1, query(sent, "report", email, "").size());
    }

    /**
     * Resets the toast record first so that a toast from an earlier call cannot pass the check;
     * settle then waits for the task and its result on the main thread.
     */
    private void assertReply(AsyncTask<Void, Void, String> task, int message) throws InterruptedException {
        ShadowToast.reset();
        task.execute();
        settle();
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorRepliesShowTheirMessages() throws Exception {
        // The server does not know this token: each task maps the failure to its own message, and
        // none of them clears the stored token.
        AppPrefs.setToken(app, "unknown");
        assertReply(new SyncTask(app), R.string.sync_failed);
        assertReply(new BackupTask(app, email()), R.string.an_error_occurred);
        assertReply(new UpdatePasswordTask(app, "newpass1"), R.string.unexpected_server_response);
        assertReply(new DeleteAccountTask(app), R.string.an_error_occurred);
        assertEquals("unknown", AppPrefs.getToken(app));

        // With a real account the server's validation replies are checked: a malformed email, an
        // empty diary for backup, and the reset mail being sent.
        AppPrefs.setToken(app, account(email(), "secret1"));
        assertReply(new BackupTask(app, "x@y"), R.string.invalid_email);
        assertReply(new BackupTask(app, email()), R.string.diary_is_empty);
        assertReply(new ResetPasswordTask(app, "x@y"), R.string.invalid_email);
        assertReply(new ResetPasswordTask(app, email()), R.string.password_email_sent);
        // Recovery with a malformed lock-code email ends in the generic error message.
        AppPrefs.setCodelockEmail(app, "x@y");
        AppPrefs.setCodelock(app, "2580");
        assertReply(new CodeRecoveryTask(app), R.string.an_error_occurred);
    }
}
