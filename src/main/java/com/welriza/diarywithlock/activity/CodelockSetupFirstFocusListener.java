/*
 * On the Next key, moves focus from the first setup field to the email field without validating
 * anything.
 */
package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CodelockSetupFirstFocusListener implements TextView.OnEditorActionListener {

	final CodelockSetupActivity activity;
	
	CodelockSetupFirstFocusListener(CodelockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// focus change: email
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			// move focus
			activity.emailField.requestFocus();
		}
		// Returning true consumes every editor action, Done included, so default handling never
		// runs for this field.
		return true;
	}
}
