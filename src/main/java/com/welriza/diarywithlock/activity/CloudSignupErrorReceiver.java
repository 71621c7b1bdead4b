/*
 * Turns signup error broadcasts into inline field errors on the signup screen. Every received
 * action is logged first. Four known actions each put a colored error message on the email or
 * password field and move focus there. Any other action is ignored after logging.
 */
package com.welriza.diarywithlock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.Logger;

class CloudSignupErrorReceiver extends BroadcastReceiver {
	
	final CloudSignupActivity activity;
	
	CloudSignupErrorReceiver(CloudSignupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		Logger.logInfo(activity.getBaseContext(), "onReceive: " + action);
		
		if ("com.welriza.diarywithlock.ACTION_ERROR_INVALID_EMAIL".equals(action) == true) {
			// show the error on the field
			activity.emailField.setError(activity.getColoredText(R.string.invalid_email));
			// reset selection
			activity.emailField.setSelection(activity.emailField.getText().length());
			// Putting the cursor at the end of the text and then focusing lets the user correct
			// the value in place.
			activity.emailField.requestFocus();
		} else if ("com.welriza.diarywithlock.ACTION_ERROR_SHORT_PASSWORD".equals(action) == true) {
			// show the error on the field
			activity.passwordField.setError(activity.getColoredText(R.string.too_short));
			// reset selection
			activity.passwordField.setSelection(activity.passwordField.getText().length());
			// The short and weak password cases both target the password field and differ only in
			// the message.
			activity.passwordField.requestFocus();
		} else if ("com.welriza.diarywithlock.ACTION_ERROR_WEAK_PASSWORD".equals(action) == true) {
			// show the error on the field
			activity.passwordField.setError(activity.getColoredText(R.string.too_weak));
			// reset selection
			activity.passwordField.setSelection(activity.passwordField.getText().length());
			activity.passwordField.requestFocus();
		} else if ("com.welriza.diarywithlock.ACTION_ERROR_ACCOUNT_EXISTS".equals(action) == true) {
			// show the error on the field
			activity.emailField.setError(activity.getColoredText(R.string.email_already_registered));
			// Unlike the other three cases, the selection is not moved here, so the cursor keeps
			// its current position.
			activity.emailField.requestFocus();
		}
	}
}
