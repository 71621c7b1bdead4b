/*
 * Drives the launcher splash and the newer terms splash under Robolectric and checks what each
 * leaves behind: migrated preferences, the start counter, reminder alarms, submitted background
 * tasks and the next screen started. Each test seeds preferences, builds the activity, then
 * advances the paused main looper by set amounts to see when a screen is handed over, while the
 * executor installed before each test keeps AsyncTask work in a list without running it.
 */
package com.welriza.diarywithlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welriza.diarywithlock.activity.CodelockActivity;
import com.welriza.diarywithlock.activity.NoteListActivity;
import com.welriza.diarywithlock.activity.SplashActivity;
import com.welriza.diarywithlock.activity.SplashActivityNew;
import com.welriza.diarywithlock.base.AppPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The launcher splash and the newer splash with its terms. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** Background tasks (the start counter) are kept here instead of going to the network. */
    private final List<Runnable> tasks = new ArrayList<Runnable>();

    @Before
    public void keepTasks() {
        // This is installed before any splash is built, so the splash's AsyncTasks land in tasks
        // and never run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    private Activity splash() {
        // The splash is built from the launcher intent that the package manager resolves for this
        // package, as a home-screen start would be.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private ShadowAlarmManager.ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void splashMigratesCountsSchedulesAndHandsOverToNoteList() {
        // The legacy keys email and text_color are seeded so the asserts below can see them copied
        // to the new settings and removed.
        AppPrefs.putStringPref(context, "email", "old@example.com");
        AppPrefs.putIntPref(context, "text_color", 0xff112233);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(0, new Notification.Builder(context).setSmallIcon(R.drawable.ic_notify).build());
        Activity splash = splash();

        assertEquals("old@example.com", AppPrefs.getCloudEmail(context));
        assertEquals("old@example.com", AppPrefs.getCodelockEmail(context));
        assertNull(AppPrefs.getStringPref(context, "email", null));
        // The colour comes back as a string that parses to the seeded 0xff112233.
        assertEquals(0xff112233, Color.parseColor(AppPrefs.getTextColorNew(context)));
        assertEquals(-1, AppPrefs.getIntPref(context, "text_color", -1));
        assertEquals(1, AppPrefs.getReminderInterval(context));
        // An unset count ends at 2 after one start, while in the offline test a stored 5 becomes
        // 6.
        assertEquals(2, AppPrefs.getIntPref(context, "num_startups", 0));
        assertEquals(1, tasks.size());
        // The reminder interval ends at 1 without being set, and the next scheduled alarm repeats
        // daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm().interval);
        assertEquals(0, shadowOf(notifications).size());

        // The hand-over falls between 1900 and 2100 ms of looper time: nothing is started at 1900
        // ms, and NoteListActivity is started 200 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(NoteListActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oldPincodeBecomesTheCodeAndOpensCodeLock() {
        // A legacy pincode becomes the code lock value, and the splash opens CodelockActivity at
        // once instead of waiting.
        AppPrefs.putStringPref(context, "pincode", "2580");
        Activity splash = splash();

        assertEquals("2580", AppPrefs.getCodelock(context));
        assertNull(AppPrefs.getStringPref(context, "pincode", null));
        assertEquals(CodelockActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Three more seconds bring no delayed NoteListActivity start, so this path skips the timed
        // hand-over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineStartIsCountedLocallyOnlyAndRemindersOffStayOff() {
        // A null active network makes the device look offline to the splash.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppPrefs.putIntPref(context, "num_startups", 5);
        AppPrefs.setReminderInterval(context, 0);
        splash();

        assertEquals(6, AppPrefs.getIntPref(context, "num_startups", 0));
        // The count still rises from 5 to 6, but no background task is submitted while offline.
        assertTrue(tasks.isEmpty());
        assertEquals(0, AppPrefs.getReminderInterval(context));
        assertNull(alarm());
    }

    @Test
    public void recreatedSplashDoesNotCountOrLaunchAgain() {
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).setup();
        // The new instance made by recreate adds no start and submits no second task.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(2, AppPrefs.getIntPref(context, "num_startups", 0));
        assertEquals(1, tasks.size());
        // only the first instance launches the list
        assertEquals(NoteListActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Each call removes the intent it returns, so this null shows that neither instance queued
        // a second start.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void newSplashShowsStartAndTermsUntilAgreed() {
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        // The root is the content frame's first child, and the start button and terms link are
        // found by position as its first two children.
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        Button start = (Button) root.getChildAt(0);
        TextView terms = (TextView) root.getChildAt(1);

        // The terms link fires an ACTION_VIEW intent for the terms address and leaves the splash
        // open.
        terms.performClick();
        Intent browse = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://studio-terms.example/", browse.getDataString());
        assertFalse(splash.isFinishing());

        start.performClick();
        assertEquals(NoteListActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_agreed_policy", false));
    }

    @Test
    public void newSplashHandsOverAfterItsDelayOnceAgreed() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_agreed_policy", true).commit();
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // With is_agreed_policy already true, the root is empty: neither the start button nor the
        // terms link is added.
        assertEquals(0, root.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(NoteListActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
