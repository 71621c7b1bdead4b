/*
 * Click handler for the reminder screen's cancel button; unlike the save handlers, it does not
 * call saveReminder itself.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Cancel click; delegates to the activity's closeActivity.
 */
class ReminderCancelClickListener implements View.OnClickListener {

    final ReminderActivity activity;

    ReminderCancelClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
