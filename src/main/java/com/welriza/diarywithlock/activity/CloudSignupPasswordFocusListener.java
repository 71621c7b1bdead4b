package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * On Next, moves to the confirm field only if validatePassword() returns true; all actions are
 * consumed.
 */
class CloudSignupPasswordFocusListener implements TextView.OnEditorActionListener {

	final CloudSignupActivity activity;
	
	CloudSignupPasswordFocusListener(CloudSignupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// focus change: confirmation
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			// validate the password field
			if (activity.validatePassword() == true) {
				// move focus
				activity.confirmPasswordField.requestFocus();
			}
		}
		return true;
	}
}
