/*
 * Opens the code recovery screen from the lock screen on click. The lock activity is not finished,
 * so Back from recovery returns to it.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

class CodelockRecoveryOpenListener implements View.OnClickListener {
	
	final CodelockActivity activity;
	
	CodelockRecoveryOpenListener(CodelockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// continue
		Intent recoveryIntent = new Intent(activity, CodelockRecoveryActivity.class);
		activity.startActivity(recoveryIntent);
	}
}
