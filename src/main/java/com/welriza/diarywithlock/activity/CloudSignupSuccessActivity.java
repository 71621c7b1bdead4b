/*
 * Confirmation screen shown after a cloud account is created. It hides the toolbar back button,
 * sets a congratulations title, and gives the OK button its own close listener.
 */
package com.welriza.diarywithlock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.BaseActivity;

public class CloudSignupSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState,
				R.layout.activity_cloud_signup_success);

		// With back hidden, the OK button is the only way out shown on screen.
		findViewById(R.id.tb_back).setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.tb_title);
		title.setText(R.string.cloud_created_congrats);

		View button = findViewById(R.id.ok);
		button.setOnClickListener(new CloudSignupSuccessCloseListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
