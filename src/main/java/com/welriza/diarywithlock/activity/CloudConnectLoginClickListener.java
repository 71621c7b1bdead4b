/*
 * Login click handler on the cloud connect screen that can switch on a debug preference, then logs
 * in only after the form validates.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.Logger;

class CloudConnectLoginClickListener implements View.OnClickListener {

    final CloudConnectActivity activity;

    CloudConnectLoginClickListener(CloudConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Typing "debug" in any letter case turns the debug preference on, and the form check
        // still runs afterwards.
        if (activity.emailField.getText().toString().equalsIgnoreCase("debug")) {
            AppPrefs.setDebug(activity.context, true);
            Logger.logInfo(activity.context, "Debug enabled");
        }
        if (activity.validateForm()) {
            activity.login();
        }
    }
}
