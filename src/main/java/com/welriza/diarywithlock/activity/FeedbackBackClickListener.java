package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Back button handler that defers to the feedback activity's confirmExit instead of finishing the
 * activity directly.
 */
class FeedbackBackClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackBackClickListener(FeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    activity.confirmExit();
    }

}
