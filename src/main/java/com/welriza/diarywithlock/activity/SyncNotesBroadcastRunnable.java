/*
 * Task that broadcasts SYNC_NOTES; NoteListBroadcastReceiver checks the token and network for that
 * action before starting a sync.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;

class SyncNotesBroadcastRunnable implements Runnable {

    final NoteListActivity activity;

    SyncNotesBroadcastRunnable(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendBroadcast(new Intent("com.welriza.diarywithlock.SYNC_NOTES"));
    }
}
