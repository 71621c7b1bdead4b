/*
 * Drives the code lock screens through the SettingsSteps helpers and checks what ends up in
 * AppPrefs. Setting a code goes through the setup screen, which saves only a code with a valid,
 * confirmed email and then opens the activated screen. The lock shows at start from the splash
 * screen, and when a screen resumes after the idle time held in the codelock_timeout pref.
 * Unlocking either opens the note list or returns to the screen that was locked.
 */
package com.welriza.diarywithlock;

import static com.welriza.diarywithlock.SettingsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.welriza.diarywithlock.activity.CodelockActivatedActivity;
import com.welriza.diarywithlock.activity.CodelockActivity;
import com.welriza.diarywithlock.activity.CodelockSetupActivity;
import com.welriza.diarywithlock.activity.NoteListActivity;
import com.welriza.diarywithlock.activity.ReminderActivity;
import com.welriza.diarywithlock.activity.SplashActivity;
import com.welriza.diarywithlock.base.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Code lock: setting it, the lock screen at start and after idle time, removing it. */
@RunWith(RobolectricTestRunner.class)
public class CodelockTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the setup screen with the three fields filled but not saved, so each test chooses when
     * to click.
     */
    private static Activity setup(String code, String email, String confirm) {
        Activity setup = start(CodelockSetupActivity.class);
        type(setup, R.id.code, code);
        type(setup, R.id.email, email);
        type(setup, R.id.email2, confirm);
        return setup;
    }

    @Test
    public void setCodeWithConfirmedEmailShowsActivatedScreen() throws Exception {
        Activity setup = setup("2580", "me@example.com", "me@example.com");
        // The default view serves as the save button here.
        click(setup, R.id.default_view);
        assertEquals("2580", AppPrefs.getCodelock(context));
        assertEquals("me@example.com", AppPrefs.getCodelockEmail(context));
        assertTrue(setup.isFinishing());
        Activity activated = start(next());
        assertTrue(activated instanceof CodelockActivatedActivity);
        click(activated, R.id.ok);
        assertTrue(activated.isFinishing());
    }

    @Test
    public void lockScreenAtStartHoldsWrongCodeThenOpensList() throws Exception {
        holdTasks();
        AppPrefs.setCodelock(context, "2580");
        // With a code set, the splash screen finishes straight away and the lock screen is the
        // next one started.
        assertTrue(start(SplashActivity.class).isFinishing());
        Activity lock = start(next());
        assertTrue(lock instanceof CodelockActivity);

        type(lock, R.id.code, "1111");
        click(lock, R.id.unlock);
        assertEquals("Incorrect code", toast());
        // A wrong code disables the button and relabels it; idle(3000) then shows both restored
        // after three seconds of main-looper time.
        assertFalse(lock.findViewById(R.id.unlock).isEnabled());
        assertEquals("Incorrect", text(lock, R.id.unlock));
        idle(3000);
        assertTrue(lock.findViewById(R.id.unlock).isEnabled());
        assertEquals("Unlock", text(lock, R.id.unlock));

        type(lock, R.id.code, "2580");
        click(lock, R.id.unlock);
        // The right code at start opens the note list and closes the lock.
        assertEquals(NoteListActivity.class.getName(), started());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void returningAfterIdleTimeLocksUnlockGoesBackAndBackCloses() throws Exception {
        ActivityController<ReminderActivity> screen = Robolectric.buildActivity(ReminderActivity.class).setup();
        screen.pause();
        AppPrefs.setCodelock(context, "2580");
        // With an idle time of 0 s any pause counts, and the short sleep makes sure some time has
        // passed before the resume.
        AppPrefs.putIntPref(context, "codelock_timeout", 0); // idle time 0 s
        Thread.sleep(5);
        screen.resume();
        Activity lock = start(next());
        type(lock, R.id.code, "2580");
        click(lock, R.id.unlock);
        assertTrue(lock.isFinishing());
        // Unlocking after idle time starts nothing new: the lock closes and the screen below it
        // stays open.
        assertNull(started());
        assertFalse(screen.get().isFinishing());

        screen.pause();
        Thread.sleep(5);
        screen.resume();
        // Back on the lock screen closes the screen it was guarding, once the looper runs.
        start(next()).onBackPressed();
        idle(0);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void noLockWithinIdleTimeOrWithoutCode() {
        ActivityController<ReminderActivity> screen = Robolectric.buildActivity(ReminderActivity.class).setup();
        AppPrefs.putIntPref(context, "codelock_timeout", 0);
        // Idle time 0 but no code set: no lock.
        screen.pause().resume();
        assertNull(started());

        AppPrefs.setCodelock(context, "2580");
        // A code but the timeout pref cleared: an immediate pause and resume do not lock either.
        AppPrefs.clearPref(context, "codelock_timeout");
        screen.pause().resume();
        assertNull(started());
    }

    @Test
    public void removeCodeAfterConfirming() {
        AppPrefs.setCodelock(context, "2580");
        AppPrefs.setCodelockEmail(context, "me@example.com");
        Activity setup = start(CodelockSetupActivity.class);
        click(setup, R.id.remove);
        // Removal asks first; the positive answer clears both code and email.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(AppPrefs.getCodelock(context));
        assertNull(AppPrefs.getCodelockEmail(context));
        assertEquals("Codelock deactivated", toast());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void leavingAsksOnlyWhenCodeChanged() {
        AppPrefs.setCodelock(context, "2580");
        AppPrefs.setCodelockEmail(context, "me@example.com");
        Activity setup = start(CodelockSetupActivity.class);
        // Nothing was typed, so back leaves without asking.
        setup.onBackPressed();
        assertNull(question());
        assertTrue(setup.isFinishing());

        setup = start(CodelockSetupActivity.class);
        type(setup, R.id.code, "1234");
        // The toolbar back button asks after a change; the negative answer leaves and keeps the
        // old code.
        click(setup, R.id.tb_back);
        assertEquals("Save changes", question());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(setup.isFinishing());
        assertEquals("2580", AppPrefs.getCodelock(context));
    }

    @Test
    public void saveRejectsMissingCodeInvalidOrUnconfirmedEmail() {
        // Checks run in order: an empty code first, then the email's form, then whether the two
        // emails match; nothing is saved while any of them fails.
        Activity setup = setup("", "me@example.com", "me@example.com");
        click(setup, R.id.default_view);
        assertEquals("Mandatory", toast());
        type(setup, R.id.code, "1234");
        type(setup, R.id.email, "me@x");
        click(setup, R.id.default_view);
        assertEquals("Invalid email", toast());
        type(setup, R.id.email, "you@example.com");
        click(setup, R.id.default_view);
        assertEquals("Does not match", toast());
        assertFalse(setup.isFinishing());
        assertNull(AppPrefs.getCodelock(context));
    }
}
