/*
 * Holds the NoteActivity it serves and reaches into its titleEditText field on each change; only
 * onTextChanged acts, and the before and after callbacks are empty.
 */
package com.welriza.diarywithlock.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the title field's error mark as the text changes.
 */
class TitleTextWatcher implements TextWatcher {

    final NoteActivity activity;

    TitleTextWatcher(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passing null to setError removes both the error text and its icon from the field.
        activity.titleEditText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
