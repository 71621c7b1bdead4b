package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

class NoteDialogConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Dialog button listener that stores the note if it can be saved.
     *
     */

    final NoteActivity activity;

    NoteDialogConfirmListener(NoteActivity act) {
        this.activity = act;
    }

    /**
     * If validation fails this returns without saving, and the activity stays open so the input
     * can be corrected.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
	    if (!activity.validateInput()) {
            return;
        }
	    activity.saveNote();
    }

}
