/*
 * Save button handler that saves the note only after the activity's validateInput passes.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteSaveClickListener implements View.OnClickListener {
    /**
     * A click listener on the save button.
     *
     */

    final NoteActivity activity;

    NoteSaveClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    // On failed validation nothing is saved, and any message to the user has to come from
	    // validateInput itself.
	    if (!activity.validateInput()) {
            return;
        }
	    activity.saveNote();
    }

}
