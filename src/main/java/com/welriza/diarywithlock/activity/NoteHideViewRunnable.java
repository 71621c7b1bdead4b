package com.welriza.diarywithlock.activity;

import android.view.View;

class NoteHideViewRunnable implements Runnable {
    /**
     * A runnable that sets an arbitrary view to GONE.
     *
     */

    final NoteActivity activity;
    private final View targetView;

    NoteHideViewRunnable(NoteActivity act, View view) {
        this.activity = act;
        this.targetView = view;
    }

    /**
     * The view is fixed when the runnable is built. When it runs later, it hides that same view.
     */
    @Override
    public void run() {
	    targetView.setVisibility(View.GONE);
    }

}
