/*
 * Closes the recovery success screen on click by finishing its activity, and changes no other
 * state.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CodelockRecoverySuccessCloseListener implements View.OnClickListener {
	
	final CodelockRecoverySuccessActivity activity;
	
	CodelockRecoverySuccessCloseListener(CodelockRecoverySuccessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
