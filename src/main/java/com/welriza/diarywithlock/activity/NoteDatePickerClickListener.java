package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Forwards any click on its view to the note activity's date picker.
 */
class NoteDatePickerClickListener implements View.OnClickListener {

    final NoteActivity activity;

    NoteDatePickerClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored, so several views can share this listener.
        activity.showDatePicker();
    }
}
