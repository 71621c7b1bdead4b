package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

/**
 * The discard dialog's button saves the settings before finishing.
 */
class PersonalizeDiscardDialogListener implements DialogInterface.OnClickListener {

    final PersonalizeActivity activity;

    PersonalizeDiscardDialogListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.saveSettings();
        activity.finish();
    }
}
