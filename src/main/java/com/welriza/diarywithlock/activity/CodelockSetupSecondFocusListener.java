package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * On Next, moves to the confirm email field only if validateEmail() returns true; all actions
 * are consumed.
 */
class CodelockSetupSecondFocusListener implements TextView.OnEditorActionListener {

	final CodelockSetupActivity activity;
	
	CodelockSetupSecondFocusListener(CodelockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// focus change: confirmation
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			// validate the first field
			if (activity.validateEmail() == true) {
				// move focus
				activity.confirmEmailField.requestFocus();
			}
		}
		return true;
	}
}
