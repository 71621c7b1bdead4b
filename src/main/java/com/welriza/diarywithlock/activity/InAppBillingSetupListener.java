package com.welriza.diarywithlock.activity;

import java.util.ArrayList;
import java.util.List;

import com.welriza.diarywithlock.error.ErrorInfo;
import com.welriza.diarywithlock.billing.SetupListener;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;

class InAppBillingSetupListener implements SetupListener {
    /**
     * Handles the result of the billing API setup.
     *
     */

    final InAppBillingActivity activity;

    InAppBillingSetupListener(InAppBillingActivity act) {
        this.activity = act;
    }

    /**
     * Runs once when the billing helper has bound. A failure ends here with a toast, and no
     * inventory query follows.
     */
    @Override
    public void onSetup(ErrorInfo result) {
        if (!result.isSuccess()) {
            // Oh no, there was a problem.
            Logger.logDebug(activity.context, "In-app Billing setup failed: " + result);
	        ToastUtil.showToast(activity.context, "In-app Billing setup failed: " + result);
        } else {
            // IAB is set up; query the inventory for the premium SKU.
            Logger.logDebug(activity.context, "In-app Billing is set up OK");
            // Asks only for the premium SKU. Its result goes to activity.billingListener, which
            // InAppBillingInventoryListener implements.
            List<String> skuIds = new ArrayList<String>();
            skuIds.add("com.writediary.premium");
	        activity.billingHelper.queryInventoryAsync(true, skuIds, activity.billingListener);
        }

    }

}
