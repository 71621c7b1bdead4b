package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Opens the search dialog when the list screen's search button is clicked.
 */
class NoteListSearchClickListener implements View.OnClickListener {

    final NoteListActivity activity;

    NoteListSearchClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The search itself happens from the dialog; this click only opens it.
        activity.showSearchDialog();
    }
}
