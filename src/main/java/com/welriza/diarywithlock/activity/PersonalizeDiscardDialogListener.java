/*
 * Discard dialog button handler that finishes the personalize screen without calling saveSettings.
 */
package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

class PersonalizeDiscardDialogListener implements DialogInterface.OnClickListener {

    final PersonalizeActivity activity;

    PersonalizeDiscardDialogListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
