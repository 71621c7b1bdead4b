package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteLockClickListener implements View.OnClickListener {
    /**
     * Click listener that locks the note.
     *
     */

    final NoteActivity activity;

    NoteLockClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    activity.handleBack();
    }

}
