/*
 * Receiver that logs the incoming action and finishes the splash activity; the action is not
 * checked, so any broadcast delivered to it closes the splash.
 */
package com.welriza.diarywithlock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welriza.diarywithlock.base.Logger;

class SplashCloseReceiver extends BroadcastReceiver {

    final SplashActivity activity;

    SplashCloseReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logInfo(activity.context, "SplashActivity onReceive action = " + intent.getAction());
        activity.finish();
    }
}
