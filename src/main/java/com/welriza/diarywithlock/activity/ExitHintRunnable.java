/*
 * Delayed task that shows the tap-back-again-to-exit toast, but only if the note list's exiting
 * flag is still false when it runs.
 */
package com.welriza.diarywithlock.activity;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.ToastUtil;

class ExitHintRunnable implements Runnable {

    final NoteListActivity activity;

    ExitHintRunnable(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (! activity.exiting) {
            ToastUtil.showToast(activity.getBaseContext(), R.string.tap_back_again_to_exit);
        }
    }
}
