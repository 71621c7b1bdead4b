/*
 * Dialog button handler that resets the note list search to empty year and query strings, then
 * closes the search dialog.
 */
package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

class ClearSearchDialogClickListener implements DialogInterface.OnClickListener {

    final NoteListActivity activity;

    ClearSearchDialogClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.noteListFragment.setSearch("", "");
        activity.searchDialog.dismiss();
    }
}
