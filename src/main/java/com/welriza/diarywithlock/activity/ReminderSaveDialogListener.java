/*
 * Dialog button handler that saves the reminder from the seek bar's current progress and then
 * finishes, the same steps as the save button.
 */
package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

class ReminderSaveDialogListener implements DialogInterface.OnClickListener {

    final ReminderActivity activity;

    ReminderSaveDialogListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.saveReminder(activity.context, activity.reminderBar.getProgress());
        activity.finish();
    }
}
