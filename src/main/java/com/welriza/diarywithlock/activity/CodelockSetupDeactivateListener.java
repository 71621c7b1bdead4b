/*
 * Deactivates the code lock from a dialog button: it sets the stored code and the code lock email
 * to null, shows a toast and finishes setup. The which argument is ignored, so every button given
 * this listener deactivates.
 */
package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.ToastUtil;

class CodelockSetupDeactivateListener implements DialogInterface.OnClickListener {
	
	final CodelockSetupActivity activity;
	
	CodelockSetupDeactivateListener(CodelockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// clear the codelock preferences
		AppPrefs.setCodelock(activity.context, null);
		AppPrefs.setCodelockEmail(activity.context, null);
		// tell the user
		ToastUtil.showToast(activity.context, R.string.codelock_deactivated);
		activity.finish();	
	}
}
