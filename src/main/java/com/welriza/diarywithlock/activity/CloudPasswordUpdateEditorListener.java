/*
 * Handles the keyboard's Done action on CloudPasswordUpdateActivity's form: the match check runs
 * first and the new-password check second, and updatePassword runs only when both pass.
 */
package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**TextView key listener*/
class CloudPasswordUpdateEditorListener implements TextView.OnEditorActionListener {
	
	final CloudPasswordUpdateActivity activity;
	
	CloudPasswordUpdateEditorListener(CloudPasswordUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// validate the confirmation field
			if (activity.validatePasswordMatch() == true) {
				if (activity.validateNewPassword() == true) {
					activity.updatePassword();
					// Returning false lets the default Done handling run after an update; every
					// other path returns true, reporting the action as consumed.
					return false;
				}
			}
		}
		return true;
	}
}
