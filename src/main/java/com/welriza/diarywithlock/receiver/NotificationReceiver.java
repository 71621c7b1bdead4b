package com.welriza.diarywithlock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welriza.diarywithlock.base.ReminderManager;

/**
 * Receives the reminder alarm and shows the reminder notification.
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not read; any broadcast delivered here shows the notification.
		ReminderManager.showReminderNotification(context);
	}
}
