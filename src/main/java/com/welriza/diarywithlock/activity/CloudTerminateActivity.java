/*
 * Deletes the user's cloud account once a confirmation checkbox is ticked. deleteAccount checks
 * the checkbox, then connectivity, then shows progress and runs DeleteAccountTask. onTaskDone
 * broadcasts a note-list refresh, opens the termination success screen and finishes with
 * RESULT_FIRST_USER. A click on default_view is handled by CloudTerminateConfirmListener.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.ProgressActivity;
import com.welriza.diarywithlock.base.ToastUtil;
import com.welriza.diarywithlock.sync.DeleteAccountTask;

public class CloudTerminateActivity extends ProgressActivity {

	private CheckBox confirmCheckBox;

	/**
	 * The task starts only when the checkbox is ticked and a network is connected. An unticked box
	 * gets an error and focus, and nothing else happens.
	 */
	final void deleteAccount() {

		if (!confirmCheckBox.isChecked()) {
			confirmCheckBox.setError(this.getColoredText(R.string.mandatory));
			ToastUtil.showToast(context, R.string.mandatory);
			confirmCheckBox.requestFocus();
		} else {
			if (!isNetworkConnected()) {
				reportConnectionError();
			} else {
				showProgress(true);
				new DeleteAccountTask(this).execute();
			}
		}
	}

	@Override
	protected void onTaskDone() {
		// The refresh broadcast is sent before the success screen starts. The result code lets the
		// caller react once this screen finishes.
		this.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_NOTELIST_REFRESH"));
		Intent intent = new Intent(this, CloudTerminateSuccessActivity.class);
		this.startActivity(intent);
		this.setResult(RESULT_FIRST_USER);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_cloud_terminate);
		findViewById(R.id.tb_back).setOnClickListener(
				new CloudTerminateCloseListener(this));

		TextView title = (TextView) findViewById(R.id.tb_title);
		title.setText(R.string.delete_account);

		confirmCheckBox = (CheckBox) findViewById(R.id.confirm);

		View mainView = findViewById(R.id.default_view);
		mainView.setOnClickListener(new CloudTerminateConfirmListener(this));
	}

}
