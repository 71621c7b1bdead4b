/*
 * Tells the user to check their email after recovery is requested. Resume locking is turned off,
 * the toolbar back button is hidden, and the close button gets its own listener.
 */
package com.welriza.diarywithlock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.BaseActivity;

public class CodelockRecoverySuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_codelock_recovery_success);
		this.setLockOnResume(false);
		TextView title = (TextView) findViewById(R.id.tb_title);
		title.setText(R.string.check_your_email);

		findViewById(R.id.tb_back).setVisibility(View.GONE);
		View button = findViewById(R.id.close);
		button.setOnClickListener(new CodelockRecoverySuccessCloseListener(this));
	}
}
