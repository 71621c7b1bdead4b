/*
 * Used as the No button of the confirm dialog; it only closes the activity's current dialog and
 * leaves the activity open.
 */
package com.welriza.diarywithlock.base;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissClickListener implements OnClickListener {
	final BaseActivity activity;

	DismissClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog();
	}
}
