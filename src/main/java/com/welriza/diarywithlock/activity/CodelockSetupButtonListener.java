package com.welriza.diarywithlock.activity;

import android.view.View;

/**Button click listener*/
class CodelockSetupButtonListener implements View.OnClickListener {

	/**
	 * A click calls saveCode() directly, without the confirmation check the Done key applies.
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
