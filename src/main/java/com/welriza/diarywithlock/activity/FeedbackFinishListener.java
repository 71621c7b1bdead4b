package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that finishes the feedback activity. The dialog and button index are
 * ignored, so any button it is set on closes the screen.
 */
class FeedbackFinishListener implements DialogInterface.OnClickListener {
    /**
     * Dialog button listener that closes the activity.
     */

    final FeedbackActivity activity;

    FeedbackFinishListener(FeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
