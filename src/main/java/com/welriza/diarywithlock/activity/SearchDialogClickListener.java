/*
 * Search dialog confirm handler that reads the selected year and the typed query and passes both
 * to the note list's applySearch.
 */
package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

class SearchDialogClickListener implements DialogInterface.OnClickListener {

    private final Spinner spinner;
    private final EditText text;

    final NoteListActivity activity;

    SearchDialogClickListener(NoteListActivity activity, Spinner spinner, EditText text) {
        this.activity = activity;
        this.spinner = spinner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // String.valueOf turns a missing selection into the text "null" instead of throwing.
        String year = String.valueOf(spinner.getSelectedItem());
        // Leading and trailing spaces are trimmed, so "  rain " searches for "rain".
        String query = String.valueOf(text.getText().toString().trim());
        activity.applySearch(year, query);
    }
}
