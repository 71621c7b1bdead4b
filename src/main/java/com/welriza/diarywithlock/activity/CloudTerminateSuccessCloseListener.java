/*
 * Closes the termination success screen on click by finishing the activity it was constructed
 * with.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudTerminateSuccessCloseListener implements View.OnClickListener {

	final CloudTerminateSuccessActivity activity;
	
	CloudTerminateSuccessCloseListener(CloudTerminateSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
