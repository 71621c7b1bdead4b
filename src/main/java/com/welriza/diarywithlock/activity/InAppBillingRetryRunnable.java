/*
 * Runnable that, when run, only asks the billing activity to dismiss its progress display.
 */
package com.welriza.diarywithlock.activity;

class InAppBillingRetryRunnable implements Runnable {

    final InAppBillingActivity activity;

    InAppBillingRetryRunnable(InAppBillingActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
	    activity.dismissProgress();
    }

}
