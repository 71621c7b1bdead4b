/*
 * Lets the user request code-lock recovery. The instructions have the "@email" placeholder
 * replaced by the stored code-lock email, and the send button is handled by
 * CodelockRecoverySendListener. isEmailSet and showMissingEmailError are offered for other classes
 * in the package to call. onTaskDone opens the recovery success screen and finishes this one.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.ProgressActivity;

public class CodelockRecoveryActivity extends ProgressActivity {

	@Override
	protected void onTaskDone() {
		startActivity(new Intent(this, CodelockRecoverySuccessActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_codelock_recovery);
		// Resume locking is turned off for this screen through the base class setting.
		this.setLockOnResume(false);
		TextView title = (TextView) findViewById(R.id.tb_title);
		title.setText(R.string.codelock_recovery);

		findViewById(R.id.tb_back).setOnClickListener(new CodelockRecoveryCloseListener(this));

		TextView instructions = (TextView) findViewById(R.id.instructions);
		String instr = getString(R.string.codelock_recovery_instructions);
		// String.replace throws NullPointerException for a null replacement, so the code-lock
		// email must be stored before this screen is created.
		instructions.setText(instr.replace("@email", AppPrefs.getCodelockEmail(context)));

		Button button = (Button)findViewById(R.id.default_view);
		button.setOnClickListener(new CodelockRecoverySendListener(this));
	}

	/**
	 * True only when a code-lock email has been stored.
	 */
	final boolean isEmailSet() {
		return AppPrefs.getCodelockEmail(context) != null;
	}

	final void showMissingEmailError() {
		showErrorDialog(getString(R.string.invalid_email), false);
	}
	

}
