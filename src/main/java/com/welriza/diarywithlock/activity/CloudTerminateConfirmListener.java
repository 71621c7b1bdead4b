/*
 * Connects the confirm button of the termination screen to the activity; the listener itself adds
 * no check before the call.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Clicking confirm calls deleteAccount() on the activity.
 */
class CloudTerminateConfirmListener implements View.OnClickListener {
	
	final CloudTerminateActivity activity;
	
	CloudTerminateConfirmListener(CloudTerminateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteAccount();
	}
}
