package com.welriza.diarywithlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.welriza.diarywithlock.activity.CodelockActivatedActivity;
import com.welriza.diarywithlock.activity.CodelockActivity;
import com.welriza.diarywithlock.activity.CodelockSetupActivity;
import com.welriza.diarywithlock.activity.NoteListActivity;
import com.welriza.diarywithlock.activity.ReminderActivity;
import com.welriza.diarywithlock.activity.SplashActivity;
import com.welriza.diarywithlock.base.AppPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Code lock: setting it, the lock screen at start and after idle time, removing it. */
@RunWith(RobolectricTestRunner.class)
public class CodelockTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Activity setup(String code, String email, String confirm) {
        Activity setup = Robolectric.buildActivity(CodelockSetupActivity.class).setup().get();
        ((TextView) setup.findViewById(R.id.code)).setText(code);
        ((TextView) setup.findViewById(R.id.email)).setText(email);
        ((TextView) setup.findViewById(R.id.email2)).setText(confirm);
        return setup;
    }

    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setCodeWithConfirmedEmailShowsActivatedScreen() throws Exception {
        Activity setup = setup("2580", "me@example.com", "me@example.com");
        setup.findViewById(R.id.default_view).performClick();

        assertEquals("2580", AppPrefs.getCodelock(context));
        assertEquals("me@example.com", AppPrefs.getCodelockEmail(context));
        assertTrue(setup.isFinishing());
        Activity activated = start(shadowOf(setup).getNextStartedActivity());
        assertTrue(activated instanceof CodelockActivatedActivity);
        activated.findViewById(R.id.ok).performClick();
        assertTrue(activated.isFinishing());
    }

    @Test
    public void lockScreenAtStartHoldsWrongCodeThenOpensList() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        AppPrefs.setCodelock(context, "2580");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Activity lock = start(shadowOf(splash).getNextStartedActivity());
        assertTrue(lock instanceof CodelockActivity);

        Button unlock = (Button) lock.findViewById(R.id.unlock);
        ((TextView) lock.findViewById(R.id.code)).setText("1111");
        unlock.performClick();
        assertEquals("Incorrect code", ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isEnabled());
        assertEquals("Incorrect", unlock.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(unlock.isEnabled());
        assertEquals("Unlock", unlock.getText().toString());

        ((TextView) lock.findViewById(R.id.code)).setText("2580");
        unlock.performClick();
        assertEquals(NoteListActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void returningAfterIdleTimeLocksAndUnlockGoesBack() throws Exception {
        AppPrefs.setCodelock(context, "2580");
        ActivityController<ReminderActivity> screen = Robolectric.buildActivity(ReminderActivity.class).setup();
        screen.pause();
        AppPrefs.putInt2(context, "codelock_timeout", 0);
        Thread.sleep(5);
        screen.resume();

        Intent lockIntent = shadowOf(screen.get()).getNextStartedActivity();
        assertTrue(lockIntent.getBooleanExtra("started_by_inactivity", false));
        Activity lock = start(lockIntent);
        ((TextView) lock.findViewById(R.id.code)).setText("2580");
        lock.findViewById(R.id.unlock).performClick();
        assertTrue(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void noLockWithinIdleTimeOrWithoutCode() {
        ActivityController<ReminderActivity> screen = Robolectric.buildActivity(ReminderActivity.class).setup();
        AppPrefs.putInt2(context, "codelock_timeout", 0);
        screen.pause();
        screen.resume();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        AppPrefs.setCodelock(context, "2580");
        AppPrefs.clearPref(context, "codelock_timeout");
        screen.pause();
        screen.resume();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void removeCodeAfterConfirming() {
        AppPrefs.setCodelock(context, "2580");
        AppPrefs.setCodelockEmail(context, "me@example.com");
        Activity setup = Robolectric.buildActivity(CodelockSetupActivity.class).setup().get();
        setup.findViewById(R.id.remove).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        assertNull(AppPrefs.getCodelock(context));
        assertNull(AppPrefs.getCodelockEmail(context));
        assertEquals("Codelock deactivated", ShadowToast.getTextOfLatestToast());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void leavingWithUnsavedCodeAsks() {
        Activity setup = setup("1234", "", "");
        setup.findViewById(R.id.tb_back).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save changes", shadowOf(question).getMessage().toString());

        click(question, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Mandatory", ShadowToast.getTextOfLatestToast());
        assertFalse(setup.isFinishing());

        setup.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(setup.isFinishing());
        assertNull(AppPrefs.getCodelock(context));
    }

    @Test
    public void saveRejectsInvalidOrUnconfirmedEmail() {
        Activity setup = setup("1234", "me@x", "me@x");
        setup.findViewById(R.id.default_view).performClick();
        assertEquals("Invalid email", ShadowToast.getTextOfLatestToast());

        ((TextView) setup.findViewById(R.id.email)).setText("me@example.com");
        setup.findViewById(R.id.default_view).performClick();
        assertEquals("Does not match", ShadowToast.getTextOfLatestToast());
        assertFalse(setup.isFinishing());
        assertNull(AppPrefs.getCodelock(context));
    }

    @Test
    public void unchangedCodeClosesWithoutQuestionOrNewScreen() {
        AppPrefs.setCodelock(context, "2580");
        AppPrefs.setCodelockEmail(context, "me@example.com");
        Activity setup = Robolectric.buildActivity(CodelockSetupActivity.class).setup().get();
        setup.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(setup.isFinishing());

        setup = Robolectric.buildActivity(CodelockSetupActivity.class).setup().get();
        setup.findViewById(R.id.default_view).performClick();
        assertTrue(setup.isFinishing());
        assertNull(shadowOf(setup).getNextStartedActivity());
    }
}
