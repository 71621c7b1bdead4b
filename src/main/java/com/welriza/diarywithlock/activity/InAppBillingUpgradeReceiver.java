/*
 * Broadcast receiver that finishes the billing activity when the premium upgrade action arrives.
 * Any other action is only logged.
 */
package com.welriza.diarywithlock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welriza.diarywithlock.base.Logger;

class InAppBillingUpgradeReceiver extends BroadcastReceiver {
    /**
     * Broadcasts receiver; closes the activity when an upgrade has occurred.
     *
     */

    final InAppBillingActivity activity;

    InAppBillingUpgradeReceiver(InAppBillingActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.logDebug(context, "onReceive: " + action);

        // This string must equal the one the inventory and purchase listeners broadcast. Any other
        // action leaves the screen open.
        if (action.equals("com.welriza.diarywithlock.ACTION_PREMIUM_UPGRADE")) {
            activity.finish();
        }
    }

}
