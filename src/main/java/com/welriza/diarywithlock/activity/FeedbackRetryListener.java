package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

class FeedbackRetryListener implements DialogInterface.OnClickListener {

    final FeedbackActivity activity;

    FeedbackRetryListener(FeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendFeedback();
    }
}
