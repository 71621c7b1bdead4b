/*
 * Click handler that hides the view it was built with, not the clicked one, by setting that view
 * to GONE.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class HideViewOnClickListener implements View.OnClickListener {

    private final View view;
    final NoteActivity activity;

    HideViewOnClickListener(NoteActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
