/*
 * Schedules a repeating reminder alarm every N days, with N taken from the reminder_interval
 * preference, and builds the notification that opens SplashActivity. scheduleAlarms and
 * cancelAlarms build the same broadcast PendingIntent to NotificationReceiver with request code 0,
 * so a cancel matches what was scheduled. rescheduleReminders cancels before scheduling, so a
 * changed interval replaces the old alarm rather than adding another.
 */
package com.welriza.diarywithlock.base;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.activity.SplashActivity;
import com.welriza.diarywithlock.receiver.NotificationReceiver;

public class ReminderManager {
    public static void showReminderNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent newIntent = new Intent(context, SplashActivity.class);
        newIntent.putExtra("from_notification", true);
        // A random action makes each intent distinct for PendingIntent matching, so with request
        // code 0 and flags 0 a new PendingIntent is made instead of one reused with old extras.
        newIntent.setAction("" + Math.random());

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, newIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.ic_notify);
        builder.setTicker(context.getString(R.string.reminder));
        // The notification alerts only once even if it is posted again while still shown, and it
        // is removed when tapped.
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        builder.setContentText(context.getString(R.string.write_a_diary_entry));
        builder.setContentTitle(context.getString(R.string.diary_reminder));
        builder.setContentIntent(contentIntent);
        // The LED is on for 100 ms and off for 30000 ms in each cycle.
        builder.setLights(0xffff00aa, 100, 30000);

        // Notification id 0 means each reminder replaces any earlier one still shown.
        notificationManager.notify(0, builder.build());
    }

    public static void rescheduleReminders(Context context) {
        // Cancelling first matters because scheduling alone would leave an alarm with the old
        // interval in place.
        cancelAlarms(context);
        scheduleAlarms(context);
    }

    public static void scheduleAlarms(Context context) {
        int reminderInterval = AppPrefs.getReminderInterval(context);

        Logger.logInfo(context, "startAlarms(" + reminderInterval + ")");

        // The default of -1, and 0, mean no reminders; only an interval of 1 day or more schedules
        // an alarm.
        if (reminderInterval < 1)
            return;

        Intent intent = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The int is promoted to long by the multiplication, e.g. 3 gives 3 × 86,400,000 =
        // 259,200,000 ms; the first alarm fires one interval from now, not immediately.
        long intervalMillis = reminderInterval * AlarmManager.INTERVAL_DAY;
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + intervalMillis, intervalMillis, pendingIntent);
    }

    /**
     * Builds a PendingIntent equal to the one in scheduleAlarms, so this cancel removes that
     * alarm; it's harmless when none is set.
     */
    public static void cancelAlarms(Context context) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

    }
}
