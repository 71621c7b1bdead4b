package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action listener for the feedback form that never consumes an action.
 */
class FeedbackEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Leaves every editor action to the default handling.
     */

    final FeedbackActivity activity;

    FeedbackEditorActionListener(FeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // Returning false reports the action as unhandled, so the framework applies its default
        // handling.
        return false;
    }
}
