/*
 * Closes the cloud promotion screen on click by finishing its activity, without touching the
 * promotion preference.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudPromotionCloseListener implements View.OnClickListener {

	final CloudPromotionActivity activity;
	
	CloudPromotionCloseListener(CloudPromotionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
