/*
 * Moves focus from the note title to the body when the keyboard's Next action fires.
 */
package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NoteTitleEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Moves the focus to the body field on the Next action.
     *
     */

    final NoteActivity activity;

    NoteTitleEditorActionListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
	        activity.bodyEditText.requestFocus();
        }
        // Returning true marks every action as handled, including actions other than Next, so
        // their default handling never runs.
        return true;
    }

}
