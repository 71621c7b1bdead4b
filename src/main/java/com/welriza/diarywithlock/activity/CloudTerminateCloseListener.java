/*
 * Closes the account termination screen on click by finishing it, without calling deleteAccount().
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

/**Close button listener*/
class CloudTerminateCloseListener implements View.OnClickListener {

	final CloudTerminateActivity activity;

	CloudTerminateCloseListener(CloudTerminateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
