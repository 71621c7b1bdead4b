/*
 * Covers the reminder screen, whose slider gives an interval in days. Saving stores that interval
 * in AppPrefs, and ReminderManager schedules or cancels a repeating alarm to match. Robolectric
 * shadows of AlarmManager and NotificationManager let the tests read the scheduled alarm, fire it
 * and inspect the notification it posts. Tapping that notification must start SplashActivity
 * flagged as coming from a notification, and starting it clears the notification. Back asks to
 * save only when the slider value differs from the stored one.
 */
package com.welriza.diarywithlock;

import static com.welriza.diarywithlock.SettingsSteps.*;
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
import android.widget.SeekBar;

import com.welriza.diarywithlock.activity.ReminderActivity;
import com.welriza.diarywithlock.activity.SplashActivity;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.ReminderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** Reminder: the interval slider, the repeating alarm and the notification it posts. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both shadows are taken from the application's system services, the same ones the code under
     * test gets.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Progress is the day count itself: 0 shows "No reminder", 1 shows "Daily", and 2 or 3 show "2
     * days" or "3 days".
     */
    private static void slide(Activity reminder, int days) {
        ((SeekBar) reminder.findViewById(R.id.seekbar)).setProgress(days);
    }

    @Test
    public void savedIntervalRemindsAndTapOpensSplash() throws Exception {
        holdTasks();
        Activity reminder = start(ReminderActivity.class);
        assertEquals("No reminder", text(reminder, R.id.txt));
        slide(reminder, 3);
        assertEquals("3 days", text(reminder, R.id.txt));
        click(reminder, R.id.default_view);
        assertEquals(3, AppPrefs.getReminderInterval(context));
        assertEquals("Reminder activated", toast());
        // The alarm is RTC and repeats every days * 86,400,000 ms, so 3 days gives 259,200,000 ms.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(3 * 24 * 60 * 60 * 1000L, alarm.getIntervalMs());

        // Firing the alarm and idling delivers it, and a "Diary reminder" notification must then
        // be posted.
        alarms.fireAlarm(alarm);
        idle(0);
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Diary reminder", shown.extras.getString(Notification.EXTRA_TITLE));
        // Sending the notification's content intent starts the splash screen; next() returns that
        // intent.
        shown.contentIntent.send();
        idle(0);
        Intent tap = next();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("from_notification", false));
        // Starting the splash screen from the tap must remove the notification.
        start(tap);
        assertEquals(0, notifications.size());
    }

    @Test
    public void savingZeroCancelsTheAlarm() {
        // Stores 2 days and schedules the alarm directly, without the screen, so that saving 0 has
        // an alarm to cancel.
        AppPrefs.setReminderInterval(context, 2);
        ReminderManager.rescheduleReminders(context);
        Activity reminder = start(ReminderActivity.class);
        assertEquals("2 days", text(reminder, R.id.txt));
        slide(reminder, 1);
        assertEquals("Daily", text(reminder, R.id.txt));
        slide(reminder, 0);
        click(reminder, R.id.default_view);
        assertEquals(0, AppPrefs.getReminderInterval(context));
        assertEquals("Reminder disabled", toast());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void monthlyIntervalKeepsItsLength() {
        // 30 days is 2,592,000,000 ms, beyond the int maximum of 2,147,483,647. The expected value
        // is computed as a long, and the scheduled interval must keep it whole.
        AppPrefs.setReminderInterval(context, 30);
        ReminderManager.rescheduleReminders(context);
        assertEquals(30 * 24 * 60 * 60 * 1000L, alarms.peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void leavingWithChangedIntervalAsksAndUnsetZeroDoesNot() {
        // With no interval stored, the screen starts at 0, and leaving with nothing changed does
        // not ask.
        Activity reminder = start(ReminderActivity.class);
        click(reminder, R.id.tb_back);
        assertNull(question());
        assertTrue(reminder.isFinishing());

        reminder = start(ReminderActivity.class);
        // Moving to 1 differs from the stored value, so back asks. Yes saves 1 and leaves exactly
        // one alarm scheduled.
        slide(reminder, 1);
        reminder.onBackPressed();
        assertEquals("Save changes", question());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(reminder.isFinishing());
        assertEquals(1, AppPrefs.getReminderInterval(context));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
