/*
 * Dialog button handler that deletes the current note through deleteNote, whichever button was
 * pressed.
 */
package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

class NoteDeleteConfirmListener implements DialogInterface.OnClickListener {

    final NoteActivity activity;

    NoteDeleteConfirmListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	    activity.deleteNote();
    }

}
