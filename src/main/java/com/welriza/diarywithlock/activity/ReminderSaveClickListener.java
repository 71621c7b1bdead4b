/*
 * Save click on the reminder screen that stores the seek bar's current progress as the reminder
 * setting, then finishes the activity.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class ReminderSaveClickListener implements View.OnClickListener {

    final ReminderActivity activity;

    ReminderSaveClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveReminder(activity.context, activity.reminderBar.getProgress());
        activity.finish();
    }
}
