/*
 * Edits the reminder interval in days with a seek bar, where 0 means no reminder, 1 means daily
 * and larger values mean every n days. Leaving asks to save only when the bar differs from the
 * stored interval. saveReminder stores the value and then either reschedules reminders or cancels
 * the alarms.
 */
package com.welriza.diarywithlock.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.BaseActivity;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ReminderManager;
import com.welriza.diarywithlock.base.ToastUtil;

public class ReminderActivity extends BaseActivity {

	SeekBar reminderBar;
	private TextView reminderText;
	
	final void closeActivity() {
		Logger.logInfo(this, "closeActivity() : " + hasChanges());
		if (hasChanges()) {
			showSaveChangesDialog(new ReminderSaveDialogListener(this));
		} else {
			finish();
		}
	}

	void saveReminder(Context context, int days) {
		AppPrefs.setReminderInterval(context, days);
		// Any positive interval reschedules; zero or less cancels the alarms instead.
		if (days > 0) {
			ReminderManager.rescheduleReminders(context);
			ToastUtil.showToast(context, R.string.reminder_activated);
		} else {
			ReminderManager.cancelAlarms(context);
			ToastUtil.showToast(context, R.string.reminder_disabled);
		}
	}

	void updateReminderText(int progress) {
		if (progress <= 0) {
			reminderText.setText(R.string.no_reminder);
		} else if (progress == 1) {
			reminderText.setText(R.string.daily);
		} else {
			reminderText.setText(progress + " " + getString(R.string.days_plural));
		}
	}


	private boolean hasChanges() {
		// A negative stored interval is shown as 0, so that pair counts as unchanged. For example,
		// stored -1 with bar 0 gives false, stored -1 with bar 2 gives true, and stored 3 with bar
		// 3 gives false.
		return (!(AppPrefs.getReminderInterval(this) < 0 && reminderBar.getProgress() == 0))
				&& AppPrefs.getReminderInterval(this) != reminderBar.getProgress();
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_reminder);		
		reminderText = (TextView) findViewById(R.id.txt);
		
		int progress = AppPrefs.getReminderInterval(this);
		// Negative stored values are clamped to 0 for display only; the preference keeps its
		// value.
		if (progress < 0) {
			progress = 0;
		}
		reminderBar = (SeekBar) findViewById(R.id.seekbar);
		reminderBar.setProgress(progress);
		reminderBar.setOnSeekBarChangeListener(new ReminderSeekBarListener(this));
		((TextView) findViewById(R.id.tb_title)).setText(R.string.set_reminder);
		findViewById(R.id.tb_back).setOnClickListener(new ReminderCancelClickListener(this));
		findViewById(R.id.default_view).setOnClickListener(new ReminderSaveClickListener(this));
		
		updateReminderText(progress);		
	}	
}
