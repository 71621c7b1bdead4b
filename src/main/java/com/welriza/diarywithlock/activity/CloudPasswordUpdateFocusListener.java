package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * On the Next key, moves focus to the confirm field only if validateNewPassword() returns true.
 */
class CloudPasswordUpdateFocusListener implements TextView.OnEditorActionListener {

	final CloudPasswordUpdateActivity activity;
	
	CloudPasswordUpdateFocusListener(CloudPasswordUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// focus change: password
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			// validate the first field
			if (activity.validateNewPassword() == true) {
				// move focus
				activity.confirmPasswordField.requestFocus();
			}
		}
		// Returning true consumes every action, including ones other than Next.
		return true;
	}
}
