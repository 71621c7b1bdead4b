/*
 * Routes the setup screen's back button to confirmExit(), so leaving goes through the activity's
 * exit confirmation instead of finishing directly.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

/**Button click listener*/
class CodelockSetupBackListener implements View.OnClickListener {

	final CodelockSetupActivity activity;
	
	CodelockSetupBackListener(CodelockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmExit();
	}
}
