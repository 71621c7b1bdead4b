/*
 * Editor action listener for the note body that never consumes an action.
 */
package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class NoteBodyEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Leaves every editor action to the default handling.
     *
     */

    final NoteActivity activity;

    NoteBodyEditorActionListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    // False tells the framework the action was not handled here, so the default handling still
	    // runs.
	    return false;
    }

}
