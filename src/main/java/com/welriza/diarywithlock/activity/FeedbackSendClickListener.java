package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Send button handler that calls the feedback activity's sendFeedback directly, with no dialog in
 * between.
 */
class FeedbackSendClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSendClickListener(FeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.sendFeedback();
    }
}
