/*
 * Closes the signup success screen on click by finishing its activity, and changes no other state.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

/**OnClick listener*/
class CloudSignupSuccessCloseListener implements View.OnClickListener {

	final CloudSignupSuccessActivity activity;
	
	CloudSignupSuccessCloseListener(CloudSignupSuccessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
