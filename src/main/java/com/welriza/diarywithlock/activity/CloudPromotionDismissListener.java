/*
 * Dismisses the cloud promotion screen on click; like the close listener, it only finishes the
 * activity.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudPromotionDismissListener implements View.OnClickListener {

	final CloudPromotionActivity activity;
	
	CloudPromotionDismissListener(CloudPromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
