/*
 * Toggles a given view between gone and visible on each click, and hides the soft keyboard when
 * the view is shown.
 */
package com.welriza.diarywithlock.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class NoteToggleVisibilityClickListener implements View.OnClickListener {
    /**
     * Shows/hides the given view.
     *
     */

    final NoteActivity activity;
    private final View targetView;

    NoteToggleVisibilityClickListener(NoteActivity act, View view) {
        this.activity = act;
        this.targetView = view;
    }

    @Override
    public void onClick(View v) {
        // Visible and invisible both count as shown here, so a view set to INVISIBLE becomes GONE
        // on the first click.
        if (targetView.getVisibility() != View.GONE) {
            targetView.setVisibility(View.GONE);
        } else {
            targetView.setVisibility(View.VISIBLE);

            // hides the soft keyboard
            View view = this.activity.getCurrentFocus();
            // The keyboard is hidden only when a view has focus, since its window token is needed.
            // With no focused view, the keyboard is left as it is.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

}
