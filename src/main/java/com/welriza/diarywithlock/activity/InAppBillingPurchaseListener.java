/*
 * Handles the end of a purchase flow. It reports a failure to the user, or records a successful
 * premium purchase and announces it by broadcast. It then hands the result and the purchase to the
 * activity's queryPurchase in every case.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.widget.Toast;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.error.ErrorInfo;
import com.welriza.diarywithlock.billing.Purchase;
import com.welriza.diarywithlock.billing.PurchaseListener;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;

class InAppBillingPurchaseListener implements PurchaseListener {
    /**
     * Listener that's called when we finish a purchase flow.
     *
     */

    final InAppBillingActivity activity;

    InAppBillingPurchaseListener(InAppBillingActivity act) {
        this.activity = act;
    }

    @Override
    public void onPurchase(ErrorInfo result, Purchase purchase) {
	    // Clearing billingReady lets PurchaseRequestTask launch a flow again, since it launches
	    // only while this flag is false.
	    activity.billingReady = false;
        Logger.logDebug(activity.context, "result=" + result + ", purchase=" + purchase);
        Logger.logDebug(activity.context, "result isFailure=" + result.isFailure());
        // A failure with response code -1005 is only logged. Any other failure shows its message
        // in a long toast.
        if (result.isFailure()) {
            // User Cancelled the purchase
            if (result.getResponseCode() == -1005) {
                Logger.logDebug(activity.context, "User cancelled!");
            } else {
                Toast.makeText(activity.context, result.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        } else if (purchase != null
                && purchase.getSku().equals("com.writediary.premium")) {
            // Successfully purchased
            AppPrefs.setGpa(activity.context, purchase.getOrderId());
            ToastUtil.showToast(activity.context, R.string.premium_activated);

            // activates the premium features
            Intent intent = new Intent("com.welriza.diarywithlock.ACTION_PREMIUM_UPGRADE");
            activity.sendBroadcast(intent);

        }

        // This runs after both failures and successes, so queryPurchase sees every outcome,
        // including a null purchase.
        activity.queryPurchase(result, purchase);
    }

}
