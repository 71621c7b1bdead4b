package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteSaveOrLockClickListener implements View.OnClickListener {
    /**
     * A click listener on the save button.
     *
     */

    final NoteActivity activity;

    NoteSaveOrLockClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    if (!activity.validateInput()) {
            return;
        }
	    activity.saveNote();
    }

}
