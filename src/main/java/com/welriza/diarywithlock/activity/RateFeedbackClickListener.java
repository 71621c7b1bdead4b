/*
 * Feedback click on the rate screen that records the user as having rated, opens the feedback
 * screen, then closes the rate screen.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

import com.welriza.diarywithlock.base.AppPrefs;

class RateFeedbackClickListener implements View.OnClickListener {

    final RateAndReviewActivity activity;

    RateFeedbackClickListener(RateAndReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppPrefs.setHasRated(activity, true);
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
        activity.finish();
    }
}
