package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that sends the feedback through sendFeedback, the same call the send
 * button's click listener makes.
 */
class FeedbackSaveDialogListener implements DialogInterface.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSaveDialogListener(FeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendFeedback();
    }
}
