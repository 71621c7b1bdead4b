/*
 * Restores the unlock button to its usable state: white text, enabled, and the unlock label. It
 * changes views, so it must run on the UI thread.
 */
package com.welriza.diarywithlock.activity;

import android.graphics.Color;

import com.welriza.diarywithlock.R;

class CodelockUnlockResetRunnable implements Runnable {
	
	final CodelockActivity activity;
	
	CodelockUnlockResetRunnable(CodelockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.unlockButton.setTextColor(Color.WHITE);
		activity.unlockButton.setEnabled(true);
		activity.unlockButton.setText(R.string.unlock);
	}
}
