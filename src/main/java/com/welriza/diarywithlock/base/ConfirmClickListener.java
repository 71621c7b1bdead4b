/*
 * Handles the OK button of the error dialog: it dismisses the activity's current dialog and, when
 * built with finishAfterClick true, also finishes the activity.
 */
package com.welriza.diarywithlock.base;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ConfirmClickListener implements OnClickListener {
	
	final BaseActivity activity;
	private final boolean finishAfterClick;
	
	ConfirmClickListener(BaseActivity activity, boolean finishAfterClick) {
		this.activity = activity;
		this.finishAfterClick = finishAfterClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog();
		if (finishAfterClick) {
			activity.finish();
		}
	}
}
