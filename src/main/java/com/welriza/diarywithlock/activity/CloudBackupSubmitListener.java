package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**TextView key listeners*/
class CloudBackupSubmitListener implements TextView.OnEditorActionListener {
	
	final CloudBackupActivity activity;
	
	CloudBackupSubmitListener(CloudBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the Send key submits, and startBackup() runs only if validateEmail()
		// returns true.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			// submit with the send key
			if (activity.validateEmail() == true) {
				activity.startBackup();
				return false;
			}
		}
		return true;
	}
}
