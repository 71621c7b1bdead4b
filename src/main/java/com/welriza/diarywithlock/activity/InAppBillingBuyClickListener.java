package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Click handler on the billing screen whose only action is to call the activity's cancelTask. The
 * clicked view is ignored.
 */
class InAppBillingBuyClickListener implements View.OnClickListener {

    final InAppBillingActivity activity;

    InAppBillingBuyClickListener(InAppBillingActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    activity.cancelTask();
    }

}
