package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * On Next, moves focus to the password field only if validateEmail() returns true; all actions
 * are consumed.
 */
class CloudSignupEmailFocusListener implements TextView.OnEditorActionListener {

	final CloudSignupActivity activity;
	
	CloudSignupEmailFocusListener(CloudSignupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// focus change: password
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			// validate the first field
			if (activity.validateEmail() == true) {
				// move focus
				activity.passwordField.requestFocus();
			}
		}
		return true;
	}
}
