/*
 * Lets the keyboard's search key run a search from the search dialog, reading year and query the
 * same way its confirm button does, then closes the dialog.
 */
package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final Spinner spinner;
    private final EditText text;
    final NoteListActivity activity;

    SearchEditorActionListener(NoteListActivity activity, Spinner spinner, EditText text) {
        this.activity = activity;
        this.spinner = spinner;
        this.text = text;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; any other action returns false, so default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String year = String.valueOf(spinner.getSelectedItem());
            String query = String.valueOf(text.getText().toString().trim());
            activity.applySearch(year, query);
            activity.searchDialog.dismiss();
            return true;
        }
        return false;
    }
}
