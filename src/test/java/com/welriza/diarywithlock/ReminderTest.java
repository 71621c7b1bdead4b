package com.welriza.diarywithlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welriza.diarywithlock.activity.ReminderActivity;
import com.welriza.diarywithlock.activity.SplashActivity;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.ReminderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Reminder: the interval slider, the repeating alarm and the notification it posts. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private static String text(Activity reminder) {
        return ((TextView) reminder.findViewById(R.id.txt)).getText().toString();
    }

    @Test
    public void savedIntervalRemindsAndTapOpensSplash() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        Activity reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        assertEquals("No reminder", text(reminder));
        ((SeekBar) reminder.findViewById(R.id.seekbar)).setProgress(3);
        assertEquals("3 days", text(reminder));
        reminder.findViewById(R.id.default_view).performClick();

        assertEquals(3, AppPrefs.getReminderInterval(context));
        assertEquals("Reminder activated", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(3 * 24 * 60 * 60 * 1000L, alarm.getIntervalMs());

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Diary reminder", shown.extras.getString(Notification.EXTRA_TITLE));
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("from_notification", false));
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void savingZeroCancelsTheAlarm() {
        AppPrefs.setReminderInterval(context, 2);
        ReminderManager.rescheduleReminders(context);
        Activity reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        assertEquals("2 days", text(reminder));
        SeekBar bar = (SeekBar) reminder.findViewById(R.id.seekbar);
        bar.setProgress(1);
        assertEquals("Daily", text(reminder));
        bar.setProgress(0);
        reminder.findViewById(R.id.default_view).performClick();

        assertEquals(0, AppPrefs.getReminderInterval(context));
        assertEquals("Reminder disabled", ShadowToast.getTextOfLatestToast());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void leavingWithChangedIntervalAsksAndUnsetZeroDoesNot() {
        Activity reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        reminder.findViewById(R.id.tb_back).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(reminder.isFinishing());

        reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        ((SeekBar) reminder.findViewById(R.id.seekbar)).setProgress(1);
        reminder.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reminder.isFinishing());
        assertEquals(1, AppPrefs.getReminderInterval(context));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
