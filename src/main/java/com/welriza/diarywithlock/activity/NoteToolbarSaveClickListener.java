/*
 * Toolbar save handler that calls saveNote directly, skipping the validateInput step that
 * NoteSaveClickListener performs.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteToolbarSaveClickListener implements View.OnClickListener {
    /**
     * Click listener that saves the note.
     *
     */

    final NoteActivity activity;

    NoteToolbarSaveClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    activity.saveNote();
    }

}
