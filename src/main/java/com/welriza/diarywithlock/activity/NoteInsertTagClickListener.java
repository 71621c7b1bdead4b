/*
 * Inserts the clicked view's tag text into the edit text the activity records as focused, at its
 * selection start.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteInsertTagClickListener implements View.OnClickListener {
    /**
     * Inserts the clicked view's tag text at the cursor position.
     *
     */

    final NoteActivity activity;

    NoteInsertTagClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String, or this cast fails.
        String emotion = (String) v.getTag();
	    activity.focusedEditText.getText().insert(activity.focusedEditText.getSelectionStart(), emotion);
    }

}
