package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**Keyboard key listener*/
class CodelockUnlockSubmitListener implements TextView.OnEditorActionListener {

	final CodelockActivity activity;

	CodelockUnlockSubmitListener(CodelockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// On Done, runs unlock() if validateCode() returns true and returns false;
		// otherwise the action is consumed.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (activity.validateCode() == true) {
				activity.unlock();
				return false;
			}
		}
		return true;
	}
}
