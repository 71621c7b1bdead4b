package com.welriza.diarywithlock.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.BaseActivity;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ReminderManager;
import com.welriza.diarywithlock.sync.CounterTask;

/**
 * Entry screen: runs one-time pref migrations and launch tracking, then either hands off to the
 * codelock screen or shows the splash and launches after a delay.
 */
public class SplashActivity extends BaseActivity {

	private BroadcastReceiver closeSplashReceiver;
	private final String closeSplashAction = "com.welriza.diarywithlock.CLOSE_SPLASH";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_splash);

		Logger.logInfo(context, "*** APP START ***");

		setLockOnResume(false);

		// Migration, notification reset and launch counting run only on a fresh start, not when
		// the activity is recreated with saved state.
		if (savedInstanceState == null) {
			String key;
			String value;

			// migrate old prefs
			if (AppPrefs.getStringPref(this, "email",null) != null) {
				key = "email";
				value = AppPrefs.getStringPref(this, key, null);
				AppPrefs.setCloudEmail(context, value);
				AppPrefs.setCodelockEmail(context, value);
				AppPrefs.clearPref(this, key);
			}

			// migrate old prefs
			if (AppPrefs.getStringPref(this, "pincode",null) != null) {
				key = "pincode";
				value = AppPrefs.getStringPref(this, key, null);
				AppPrefs.setCodelock(context, value);
				AppPrefs.clearPref(this, key);
			}

			// migrate old prefs
			if (AppPrefs.getIntPref(this, "text_color",-1) != -1) {
				key = "text_color";
				// The fallback colour is never used here, because the check above already ensured
				// the key holds a value other than -1.
				value = AppUtils.toHexColor(AppPrefs.getIntPref(this, key, 0xff313031));
				AppPrefs.setTextColorNew(this, value);
				AppPrefs.clearPref(this, key);
			}

			// migrate settings
			if (AppPrefs.getReminderInterval(this) == -1) {
				AppPrefs.setReminderInterval(this, 1);
			}

			// clear all current notifications
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
			ReminderManager.rescheduleReminders(this);

			// base title for this launch
			String startTitle = "startup";

			// track if this was from a notification
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				boolean fromNotification = extras.getBoolean("from_notification");
				if (fromNotification) {
					startTitle += "|startup_from_notification";
				}
			}

			// make sure this is incremented after checking this value for the title above
			int numStarts = AppPrefs.getIntPref(context, "num_startups", 1);

			// first timers get a special title
			if (numStarts == 1) {
				startTitle += "|startup_first";
			}

			// track the app startup
			CounterTask.start(this,startTitle);

			// increment the usage count for this run
			AppPrefs.putIntPref(context, "num_startups", (numStarts + 1));
		}
		
		// With a codelock set, the splash closes immediately and no close receiver is registered;
		// onDestroy's null check covers this path.
		if (AppPrefs.getCodelock(context) != null) {
			Intent openCodelock = new Intent(this, CodelockActivity.class);
			startActivity(openCodelock);
			finish();
		} else {
			setFonts();

			IntentFilter filter = new IntentFilter();
	        filter.addAction(closeSplashAction);
	        closeSplashReceiver = new SplashCloseReceiver(this);
	        registerReceiver(closeSplashReceiver, filter); 
			
			// show the crown icon
	        if (AppPrefs.getGpa(context) != null) {
	        	findViewById(R.id.crown).setVisibility(View.VISIBLE);
	        }

	        // delayed launch (once only, not on rotate)
	        if (savedInstanceState == null) {
	        	// Skipped on recreation so a rotation does not schedule a second launch.
	        	new Handler().postDelayed(new SplashLaunchRunnable(this), 2000L);
	        }
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (closeSplashReceiver != null) {
			// unregister the receiver
			unregisterReceiver(closeSplashReceiver); 
		}
	}
}
