package com.welriza.diarywithlock.activity;

import android.content.Intent;

/**
 * Broadcasts ACTION_OPEN_MENU so the receiver marks the menu introduced and opens the drawer.
 */
class OpenMenuBroadcastRunnable implements Runnable {

    final NoteListActivity activity;

    OpenMenuBroadcastRunnable(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_OPEN_MENU"));
    }
}
