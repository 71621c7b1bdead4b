/*
 * Used as the No button of the save-changes dialog, so declining the prompt finishes the activity.
 */
package com.welriza.diarywithlock.base;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FinishClickListener implements OnClickListener {
	final BaseActivity activity;

	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
