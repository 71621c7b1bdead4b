package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteOptionClickListener implements View.OnClickListener {
    /**
     * Click listener that shows the options.
     *
     */

    final NoteActivity activity;

    NoteOptionClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    activity.showDeleteDialog();
    }

}
