package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteDeleteClickListener implements View.OnClickListener {
    /**
     * Click listener that asks to delete the note.
     *
     */

    final NoteActivity activity;

    NoteDeleteClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    // Only shows the dialog; this click deletes nothing.
	    activity.showDeleteDialog();
    }

}
