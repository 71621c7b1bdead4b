/*
 * Common base for the app's screens: it lays out the screen with the saved theme color, listens
 * for an app-wide exit broadcast, shows yes/no, save-changes and error dialogs, and ties the code
 * lock to the lifecycle. Subclasses call initLayout from onCreate in place of super.onCreate,
 * because initLayout registers the receiver that onDestroy unregisters and turns on locking on
 * resume. Pausing resets the lock's interaction timer, and resuming asks the lock to engage if the
 * app sat idle. The dialog field holds only the most recent dialog, which dismissDialog and onStop
 * close.
 */
package com.welriza.diarywithlock.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.activity.CodelockActivity;

public abstract class BaseActivity extends Activity {

	/**
	 * Any running task is cancelled on pause, stop and destroy, and the field is then cleared.
	 */
	protected AsyncTask task;
	private ProgressDialog progressDialog;
	protected AlertDialog dialog;
	private BroadcastReceiver exitReceiver;

	public Context context;
	/**
	 * Stays false until initLayout runs; subclasses may turn it off to skip the idle check in
	 * onResume.
	 */
	private boolean lockOnResume = false;

	private void cancelTask() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}

	private void showConnectionError(boolean finish) {
		showErrorDialog(getString(R.string.could_not_connect_to_server), finish);
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception ignored) {
			}
		}
	}

	public Spanned getColoredText(int stringId) {
		String str = "<font color='black'>" + this.getText(stringId) + "</font>";
		return Html.fromHtml(str);
	}

	protected void showSaveChangesDialog(OnClickListener buttonClick) {
		Builder builder = new Builder(this);
		builder.setCancelable(true);
		builder.setMessage(R.string.save_changes);
		builder.setPositiveButton(R.string.yes, buttonClick);
		builder.setNegativeButton(R.string.no, new FinishClickListener(this));
		dialog = builder.show();
	}

	/**
	 * The layout must contain a view with id root. If the saved theme color is missing or
	 * unparseable, Color.parseColor throws and the fallback #FFCE00 stays.
	 */
	protected void initLayout(Bundle savedInstanceState, int layoutId) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);

		String bgcolor = AppPrefs.getThemeColor(this);
		View root = findViewById(R.id.root);
		int color = Color.parseColor("#FFCE00");
		try {
			color = Color.parseColor(bgcolor);
		} catch (Exception ignored) {
		}
		root.getRootView().setBackgroundColor(color);

		context = this.getBaseContext();
		exitReceiver = new ExitReceiver(this);
		// Registered here, so the unregisterReceiver call in onDestroy needs initLayout to have
		// run first.
		registerReceiver(exitReceiver, new IntentFilter("com.welriza.diarywithlock.EXIT"));

		setLockOnResume(true);
	}

	public void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void showConfirmDialog(String message, OnClickListener buttonClick) {
		Builder builder = new Builder(this);
		builder.setCancelable(true);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.yes, buttonClick);
		builder.setNegativeButton(R.string.no, new DismissClickListener(this));
		dialog = builder.show();
	}

	/**
	 * Does nothing once the activity is finishing. The dialog cannot be cancelled, so only OK
	 * closes it, and OK also finishes the activity when finish is true.
	 */
	public void showErrorDialog(String message, boolean finish) {
		if (!isFinishing()) {
			Builder builder = new Builder(this);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.ok, new ConfirmClickListener(this, finish));
			dialog = builder.show();
		}
	}

	protected void setLockOnResume(boolean value) {
		lockOnResume = value;
	}
	
	/**
	 * Requires views with ids app_name and app_slogan in the current layout.
	 */
	protected void setFonts() {
		TextView appName = (TextView) findViewById(R.id.app_name);
		appName.setTypeface(FontUtils.getYesteryearFont(this));
		
		TextView appSlogan = (TextView) findViewById(R.id.app_slogan);
		appSlogan.setTypeface(FontUtils.getHelveticaFont(this));
	}

	public void dismissDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception ignored) {
			}
		}
	}

	public boolean isNetworkConnected() {
		return AppUtils.isNetworkAvailable(this);
	}

	public void reportConnectionError() {
		showConnectionError(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgress();
		dismissDialog();
		cancelTask();

		unregisterReceiver(exitReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		cancelTask();
		CodelockActivity.resetInteractionTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (lockOnResume) {
			CodelockActivity.lockIfIdle(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		cancelTask();
		dismissDialog();
	}
}
