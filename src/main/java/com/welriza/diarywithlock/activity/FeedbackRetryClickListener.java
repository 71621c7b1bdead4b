package com.welriza.diarywithlock.activity;

import android.view.View;

class FeedbackRetryClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackRetryClickListener(FeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.sendFeedback();
    }
}
