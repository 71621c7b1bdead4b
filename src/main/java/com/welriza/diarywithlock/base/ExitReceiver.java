package com.welriza.diarywithlock.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the activity when the app's exit broadcast arrives.
 */
class ExitReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	ExitReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every intent this receiver gets finishes the activity; action and extras are not read.
		activity.finish();
	}
}
