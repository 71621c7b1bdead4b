package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteBackClickListener implements View.OnClickListener {
    /**
     * Click listener that goes back from the note.
     *
     */

    final NoteActivity activity;

    NoteBackClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    // The whole back step is left to handleBack; the clicked view is unused.
	    activity.handleBack();
    }

}
