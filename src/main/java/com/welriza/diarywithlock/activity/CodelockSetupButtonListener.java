package com.welriza.diarywithlock.activity;

import android.view.View;

/**Button click listener*/
class CodelockSetupButtonListener implements View.OnClickListener {

	/**
	 * A click calls saveCode(), which checks the whole form, the confirmation included.
	 */
	final CodelockSetupActivity activity;
	
	CodelockSetupButtonListener(CodelockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveCode();
	}
}
