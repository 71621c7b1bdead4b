/*
 * Dialog button handler with an empty body; a press has no effect beyond what the dialog itself
 * does.
 */
package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {

    final PersonalizeActivity activity;

    NoopDialogListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
