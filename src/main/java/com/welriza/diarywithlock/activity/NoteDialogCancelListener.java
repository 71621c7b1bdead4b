package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

class NoteDialogCancelListener implements DialogInterface.OnClickListener {

    final NoteActivity activity;

    NoteDialogCancelListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	    activity.deleteNote();
    }

}
