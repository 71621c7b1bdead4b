/*
 * Closes the code lock activated screen on click by finishing its activity.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CodelockActivatedCloseListener implements View.OnClickListener {
	
	final CodelockActivatedActivity activity;
	
	CodelockActivatedCloseListener(CodelockActivatedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
