package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Focus listener that makes the content field the active input and hides the given view.
 */
class ContentFocusListener implements View.OnFocusChangeListener {

    private final View view;
    final NoteActivity activity;

    ContentFocusListener(NoteActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Set only on gaining focus; losing focus leaves focusedEditText as it was.
            activity.focusedEditText = activity.bodyEditText;
            view.setVisibility(View.GONE);
        }
    }
}
