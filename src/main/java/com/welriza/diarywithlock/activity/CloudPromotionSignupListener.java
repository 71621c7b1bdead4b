/*
 * Opens the cloud signup screen on click and finishes the promotion activity, so pressing Back
 * from signup does not return to the promotion.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

class CloudPromotionSignupListener implements View.OnClickListener {
	
	final CloudPromotionActivity activity;
	
	CloudPromotionSignupListener(CloudPromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// open signup
		Intent signup = new Intent(activity, CloudSignupActivity.class);

		activity.startActivity(signup);
		activity.finish();
	}
}
