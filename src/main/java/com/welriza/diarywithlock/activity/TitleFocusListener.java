package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Focus listener that makes the title field the active input and hides the given view.
 */
class TitleFocusListener implements View.OnFocusChangeListener {

    private final View view;
    final NoteActivity activity;

    TitleFocusListener(NoteActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Set only on gaining focus; losing focus leaves focusedEditText as it was.
            activity.focusedEditText = activity.titleEditText;
            view.setVisibility(View.GONE);
        }
    }
}
