package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Opens the search dialog when the list screen's button is clicked.
 */
class NoteListButtonClickListener implements View.OnClickListener {

    final NoteListActivity activity;

    NoteListButtonClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSearchDialog();
    }
}
