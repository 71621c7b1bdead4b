/*
 * Menu save handler that calls saveNote directly, without the validateInput check that
 * NoteSaveClickListener runs first.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteMenuSaveClickListener implements View.OnClickListener {
    /**
     * Click listener that saves the note.
     *
     */

    final NoteActivity activity;

    NoteMenuSaveClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    activity.saveNote();
    }

}
