/*
 * Lock screen that asks for the stored code. A static timestamp, shared by every caller, records
 * the last interaction. resetInteractionTimer updates it, and lockIfIdle compares the time since
 * then with the timeout in seconds; when a code is set, it launches this activity flagged as
 * started by inactivity. That flag decides what unlock and back do: a normal launch opens the note
 * list on unlock, while an inactivity lock just finishes and shows the screen beneath. A wrong
 * code disables the unlock button for 3 seconds.
 */
package com.welriza.diarywithlock.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.BaseActivity;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;

public class CodelockActivity extends BaseActivity {
	
	/**
	 * Static, so one value serves the whole process. It starts at class-load time, which means the
	 * first check measures from then.
	 */
	private static long lastInteractionTime = System.currentTimeMillis();

	private EditText codeField;
	Button unlockButton;
	/**
	 * Set from the "started_by_inactivity" extra in onCreate. It is false for normal launches.
	 */
	private boolean startedByInactivity = false;
	
	/**
	 * After an inactivity lock, finishing is enough because the locked screen is still underneath.
	 * Otherwise the note list is started first.
	 */
	final void unlock() {
		if (!startedByInactivity) {
			this.startActivity(new Intent(this, NoteListActivity.class));
		}
		this.finish();
	}

	/**
	 * Locks only when shouldLock is true and a code is stored. With no code set, it just logs and
	 * does nothing.
	 */
	public static void lockIfIdle(Context context) {
		Logger.logInfo(context, "Interaction: checkInteractionTimer() diff: " + (System.currentTimeMillis() - lastInteractionTime));
		if (shouldLock(context)) {
			Logger.logInfo(context, "Interaction: Locking....  timelimit exceeded"); 
			if (AppPrefs.getCodelock(context) != null) {
				Intent intent = new Intent(context, CodelockActivity.class);
				intent.putExtra("started_by_inactivity", true);
				context.startActivity(intent);
			} else {
				Logger.logInfo(context, "Interaction: Locking....  timelimit exceeded... but pincode not set..");
			}
		}
	}

	public static void resetInteractionTimer(Context context) {
		Logger.logInfo(context, "Interaction: resetInteractionTimer() diff: " + (System.currentTimeMillis() - lastInteractionTime));
		lastInteractionTime = System.currentTimeMillis();
	}
	
	/**
	 * Compares the trimmed input with the stored code. Empty input is reported as mandatory. A
	 * mismatch also disables the unlock button, shows it in red with the "incorrect" text, and
	 * posts CodelockUnlockResetRunnable to run 3000 ms later.
	 */
	final boolean validateCode() {
		boolean isValid = false;
		codeField.setError(null);
		String codelock = AppPrefs.getCodelock(context);
		String code = codeField.getText().toString().trim();

		if (code.length() == 0) {
			ToastUtil.showToast(context, R.string.mandatory);
			codeField.setError(this.getColoredText(R.string.mandatory));
			codeField.requestFocus();
		} else if (!code.equals(codelock)) {
			ToastUtil.showToast(context, R.string.incorrect_code);
			codeField.setError(this.getColoredText(R.string.incorrect_code));
			codeField.requestFocus();
			unlockButton.setEnabled(false);
			unlockButton.setTextColor(Color.RED);
			unlockButton.setText(R.string.incorrect);
			// The Handler binds to the looper of the current thread, here the main thread, so the
			// delayed runnable runs on the UI thread.
			Handler handler = new Handler();
			handler.postDelayed(new CodelockUnlockResetRunnable(this), 3000);
			
		} else {
			isValid = true;
		}

		return isValid;
	}
	
	private static boolean shouldLock(Context context) {
		long diff = System.currentTimeMillis() - lastInteractionTime;
		// The timeout preference is in seconds. With a timeout of 60 the limit is 60000 ms, so a
		// diff of 60000 does not lock and 60001 does.
		boolean shouldLock = diff  > (AppPrefs.getCodelockTimeout(context)* 1000);
		Logger.logInfo(context, "shouldLock(): " + shouldLock + " (diff=" + diff +")");
		return shouldLock;
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (startedByInactivity) {
			this.sendBroadcast(new Intent("com.welriza.diarywithlock.EXIT"));
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_codelock);
		setFonts();
		startedByInactivity = getIntent().getBooleanExtra("started_by_inactivity", false);
		
		this.setLockOnResume(false);
		
		codeField = (EditText)findViewById(R.id.code);

		// The stored code must not be null here, since length() is called on it. Only codes longer
		// than 15 characters replace the field's filters with a length cap equal to the code
		// length; for example, a 20-character code allows at most 20 typed characters.
		String codelock = AppPrefs.getCodelock(context);
		if (codelock.length() > 15) {
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(codelock.length());
			codeField.setFilters(FilterArray);
		}
		
		unlockButton = (Button)findViewById(R.id.unlock);
		unlockButton.setOnClickListener(new CodelockUnlockClickListener(this));
		
		codeField.setOnEditorActionListener(new CodelockUnlockSubmitListener(this));
		
		View forgot = findViewById(R.id.forgot);
		forgot.setOnClickListener(new CodelockRecoveryOpenListener(this));
		// Moves focus to the dummy view so the code field does not start focused.
		findViewById(R.id.dummy).requestFocus();
	}

}
