/*
 * Click handler that closes the rate and review screen by finishing it, without marking the app as
 * rated.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class RateCloseClickListener implements View.OnClickListener {

    final RateAndReviewActivity activity;

    RateCloseClickListener(RateAndReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
