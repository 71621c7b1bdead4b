package com.welriza.diarywithlock.activity;

import android.annotation.SuppressLint;
import android.view.View;

/**Verify user code*/
class CodelockUnlockClickListener implements View.OnClickListener {

	final CodelockActivity activity;

	CodelockUnlockClickListener(CodelockActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// cancelTask() runs only when dismissProgress() returns true.
		if (activity.dismissProgress() == true) {
			activity.cancelTask();
		}
	}
}
