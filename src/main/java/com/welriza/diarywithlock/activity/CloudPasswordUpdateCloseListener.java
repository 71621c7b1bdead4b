/*
 * Closes the password update screen on click by finishing the activity passed in at construction,
 * with nothing saved or checked first.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

/**On close listener*/
class CloudPasswordUpdateCloseListener implements View.OnClickListener {

	final CloudPasswordUpdateActivity activity;
	
	CloudPasswordUpdateCloseListener(CloudPasswordUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
