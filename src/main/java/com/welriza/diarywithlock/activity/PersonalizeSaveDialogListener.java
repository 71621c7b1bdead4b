package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

/**
 * The save dialog's yes button saves the settings before finishing.
 */
class PersonalizeSaveDialogListener implements DialogInterface.OnClickListener {

    final PersonalizeActivity activity;

    PersonalizeSaveDialogListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Settings are saved before finish, so they are stored before the screen closes.
        activity.saveSettings();
        activity.finish();
    }
}
