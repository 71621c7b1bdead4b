package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Closes the in-app billing screen on click by finishing the activity given at construction. The
 * clicked view is not used.
 */
class InAppBillingCloseClickListener implements View.OnClickListener {
    /**
     * A click listener that closes the activity.
     *
     */

    final InAppBillingActivity activity;

    InAppBillingCloseClickListener(InAppBillingActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    activity.finish();
    }

}
