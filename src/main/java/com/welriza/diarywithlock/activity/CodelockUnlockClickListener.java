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
		// unlock() runs only when validateCode() returns true.
		if (activity.validateCode() == true) {
			activity.unlock();
		}
	}
}
