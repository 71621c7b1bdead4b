/*
 * Closes the signup screen on click by finishing the activity it was built with.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudSignupCloseListener implements View.OnClickListener {

	final CloudSignupActivity activity;
	
	CloudSignupCloseListener(CloudSignupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
