/*
 * Closes the code recovery screen on click by finishing it, which returns to the screen that
 * started it.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

/**Click close button*/
class CodelockRecoveryCloseListener implements View.OnClickListener {

	final CodelockRecoveryActivity activity;
	
	CodelockRecoveryCloseListener(CodelockRecoveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
