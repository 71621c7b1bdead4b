/*
 * Handles the Done key on the signup confirm password field. When validateConfirmPassword()
 * passes, the keyboard is hidden and false is returned, so the default Done handling still runs.
 * Failed checks and other actions are consumed.
 */
package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**TextView key submit listener*/
class CloudSignupSubmitListener implements TextView.OnEditorActionListener {

	final CloudSignupActivity activity;
	
	CloudSignupSubmitListener(CloudSignupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// validate the confirmation field
			if (activity.validateConfirmPassword() == true) {
				activity.hideKeyboard(activity.confirmPasswordField);
				return false;
			}
		}
		return true;
	}
}
