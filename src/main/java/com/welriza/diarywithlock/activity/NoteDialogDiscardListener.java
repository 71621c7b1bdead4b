package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

class NoteDialogDiscardListener implements DialogInterface.OnClickListener {
    /**
     * Dialog button listener that discards the unsaved changes and closes the
     * activity.
     *
     */

    final NoteActivity activity;

    NoteDialogDiscardListener(NoteActivity act) {
        this.activity = act;
    }

    /**
     * The form is cleared before finishing, so the unsaved edits are dropped rather than carried
     * on.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
	    activity.resetForm();
	    activity.finish();
    }

}
