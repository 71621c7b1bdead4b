/*
 * Handles the Done key on the code lock setup confirm email field. If validateConfirmEmail()
 * passes, saveCode() runs and false lets the default Done handling proceed; otherwise the action
 * is consumed.
 */
package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**Key submit listener*/
class CodelockSetupSubmitListener implements TextView.OnEditorActionListener {

	final CodelockSetupActivity activity;
	
	CodelockSetupSubmitListener(CodelockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// validate the confirmation field
			if (activity.validateConfirmEmail() == true) {
				activity.saveCode();
				return false;
			} 
		}
		return true;
	}
}
