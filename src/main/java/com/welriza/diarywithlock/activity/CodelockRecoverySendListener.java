/*
 * Starts code recovery on click. Without a stored email, the activity shows its missing email
 * error and nothing is sent. Otherwise the progress display is turned on before a new
 * CodeRecoveryTask is executed.
 */
package com.welriza.diarywithlock.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.sync.CodeRecoveryTask;

/**Click send recovery email button*/
class CodelockRecoverySendListener implements View.OnClickListener {
	
	final CodelockRecoveryActivity activity;

	CodelockRecoverySendListener(CodelockRecoveryActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint({"InlinedApi", "NewApi"})
	@Override
	public void onClick(View v) {
		Logger.logInfo(activity.context, "Onclick SEND");
		if (activity.isEmailSet() == false) {
			activity.showMissingEmailError();
		} else {
			Logger.logInfo(activity.context, "Pre SendTask");
			activity.showProgress(true);
			new CodeRecoveryTask(activity.context).execute();
		}
	}
}
