/*
 * Click handler for the note list's option button that toggles the navigation drawer open or
 * closed through the activity.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteListOptionClickListener implements View.OnClickListener {

    final NoteListActivity activity;

    NoteListOptionClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleDrawer();
    }
}
