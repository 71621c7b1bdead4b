/*
 * Drives each cloud account screen through its UI against the local server that CloudServer runs.
 * The tests check field errors, toasts, stored prefs, the screens started next and the data on the
 * server. The shared static CloudServer field is both a class rule, which starts the server once,
 * and a per-test rule, which counts AsyncTasks so that click and settle can wait for them. Each
 * call to email() gives a new address, so tests never collide on server accounts.
 */
package com.welriza.diarywithlock;

import static com.welriza.diarywithlock.CloudServer.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.welriza.diarywithlock.activity.*;
import com.welriza.diarywithlock.adapter.NoteDatabase;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.sync.SignupTask;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each through its screen against the server. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {
    /**
     * Both annotations sit on one static field: JUnit applies it once for the class and once for
     * each test, and CloudServer.apply tells the two apart.
     */
    @ClassRule
    @Rule
    public static final CloudServer server = new CloudServer();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup runs the create, start and resume sequence, so the screen's views exist before a test
     * types into them.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Gives the class name of the next activity the screen launched.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signupChecksTheFormShowsServerErrorsOnTheFieldsAndSyncs() throws Exception {
        // A note that is already on the phone must reach the server after signup, which shows that
        // signup triggers a sync.
        phoneNote("from the phone", null);
        start(NoteListActivity.class);
        CloudSignupActivity signup = start(CloudSignupActivity.class);
        // The client-side checks show one error per field in form order: email format, password
        // length, matching confirmation, then the terms box; fixing each one reveals the next.
        type(signup, R.id.email, "not-an-email");
        click(signup, R.id.default_view);
        assertEquals(app.getString(R.string.invalid_email), error(signup, R.id.email));
        String email = email();
        type(signup, R.id.email, email);
        type(signup, R.id.password, "abc");
        click(signup, R.id.default_view);
        assertEquals(app.getString(R.string.too_short), error(signup, R.id.password));
        type(signup, R.id.password, "secret1");
        type(signup, R.id.password2, "secret2");
        click(signup, R.id.default_view);
        assertEquals(app.getString(R.string.does_not_match), error(signup, R.id.password2));
        type(signup, R.id.password2, "secret1");
        click(signup, R.id.default_view);
        assertEquals(app.getString(R.string.mandatory), error(signup, R.id.tos));
        ((CheckBox) signup.findViewById(R.id.tos)).setChecked(true);

        // A second account is created straight on the server so its email is taken, and the
        // server's rejection must then show on the email field.
        String taken = email();
        account(taken, "secret1");
        type(signup, R.id.email, taken);
        click(signup, R.id.default_view);
        assertEquals(app.getString(R.string.email_already_registered), error(signup, R.id.email));
        // Running SignupTask directly with values the form would refuse reaches the server's own
        // validation, whose errors must land on the same fields; no token is stored after these
        // failures.
        new SignupTask(signup, "x@y", "secret1").execute();
        settle();
        assertEquals(app.getString(R.string.invalid_email), error(signup, R.id.email));
        new SignupTask(signup, email, "abc").execute();
        settle();
        assertEquals(app.getString(R.string.too_short), error(signup, R.id.password));
        assertNull(AppPrefs.getToken(app));

        // Back to the fresh address with valid values: signup stores the email and token, opens
        // the success screen, and the phone note appears on the server.
        type(signup, R.id.email, email);
        click(signup, R.id.default_view);
        assertEquals(email, AppPrefs.getCloudEmail(app));
        assertEquals(CloudSignupSuccessActivity.class.getName(), started(signup));
        assertEquals(asList("from the phone"), serverNotes(AppPrefs.getToken(app)));
    }

    @Test
    public void connectAnswersAWrongPasswordOffersTheResetAndSyncs() throws Exception {
        String email = email();
        account(email, "secret1");
        // A wrong password shows a toast rather than a field error, and no token is stored.
        phoneNote("from the phone", null);
        start(NoteListActivity.class);
        CloudConnectActivity connect = start(CloudConnectActivity.class);
        type(connect, R.id.email, email);
        type(connect, R.id.password, "wrong-1");
        click(connect, R.id.login);
        assertEquals(app.getString(R.string.invalid_login), ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getToken(app));

        // The forgot link passes the typed email to the reset screen in the email extra.
        connect.findViewById(R.id.forgot).performClick();
        Intent reset = shadowOf(connect).getNextStartedActivity();
        assertEquals(CloudPasswordResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(email, reset.getStringExtra("email"));

        // Retrying with the right password closes the screen and uploads the phone note.
        type(connect, R.id.password, "secret1");
        click(connect, R.id.login);
        assertTrue(connect.isFinishing());
        assertEquals(asList("from the phone"), serverNotes(AppPrefs.getToken(app)));
    }

    @Test
    public void resetMailsANewPassword() throws Exception {
        String email = email();
        account(email, "secret1");
        Intent intent = new Intent(app, CloudPasswordResetActivity.class).putExtra("email", email);
        Activity reset = Robolectric.buildActivity(CloudPasswordResetActivity.class, intent).setup().get();
        click(reset, R.id.default_view);
        assertEquals(app.getString(R.string.password_email_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        // The regex keeps only the word after the mail's password line, so a login with that word
        // proves the mailed password works.
        String password = mailTo(email).replaceAll("(?s).*Your new password is: (\\S+).*", "$1");
        assertTrue(post("account/login", "email", email, "password", password).contains("token"));
    }

    @Test
    public void changePasswordReplacesTheToken() throws Exception {
        String email = email();
        String old = account(email, "secret1");
        AppPrefs.setToken(app, old);
        Activity update = start(CloudPasswordUpdateActivity.class);
        type(update, R.id.password1, "newpass1");
        type(update, R.id.password2, "newpass1");
        click(update, R.id.default_view);
        assertTrue(update.isFinishing());
        // A password change issues a new token: sync refuses the old one with "No diary", the new
        // one gets a JSON reply, and login works with the new password.
        assertNotEquals(old, AppPrefs.getToken(app));
        assertEquals("No diary", post("sync/multiple", "token", old));
        assertTrue(post("sync/multiple", "token", AppPrefs.getToken(app)).startsWith("{"));
        assertTrue(post("account/login", "email", email, "password", "newpass1").contains("token"));
    }

    @Test
    public void disconnectClearsTheTokenAndTheSyncMarks() throws Exception {
        AppPrefs.setToken(app, "token");
        AppPrefs.setCloudEmail(app, email());
        // The note starts as synced, with a rid; after disconnect getUnsynced must find it again.
        phoneNote("synced", "r1");
        Activity disconnect = start(CloudDisconnectActivity.class);
        click(disconnect, R.id.yes);
        assertNull(AppPrefs.getToken(app));
        assertNull(AppPrefs.getCloudEmail(app));
        assertEquals(1, new NoteDatabase(app).getUnsynced().size());
        assertEquals(CloudDisconnectSuccessActivity.class.getName(), started(disconnect));
        // RESULT_FIRST_USER is the result the disconnect screen hands back to its caller.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(disconnect).getResultCode());
    }

    @Test
    public void deleteAccountWantsTheConfirmBox() throws Exception {
        String email = email();
        String token = account(email, "secret1");
        AppPrefs.setToken(app, token);
        phoneNote("synced", "r1");
        Activity terminate = start(CloudTerminateActivity.class);
        // With the confirm box unticked the screen only flags the box and keeps the token; once it
        // is ticked, the account is deleted, the token cleared and the local note marked unsynced.
        click(terminate, R.id.default_view);
        assertEquals(app.getString(R.string.mandatory), error(terminate, R.id.confirm));
        assertEquals(token, AppPrefs.getToken(app));
        ((CheckBox) terminate.findViewById(R.id.confirm)).setChecked(true);
        click(terminate, R.id.default_view);
        assertNull(AppPrefs.getToken(app));
        assertEquals(CloudTerminateSuccessActivity.class.getName(), started(terminate));
        assertEquals(1, new NoteDatabase(app).getUnsynced().size());
        // Login for the deleted account gets the same "No diary" reply that sync gives for a dead
        // token.
        assertEquals("No diary", post("account/login", "email", email, "password", "secret1"));
    }
}
