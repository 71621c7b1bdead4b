/*
 * Task that opens the note list and then broadcasts CLOSE_SPLASH instead of finishing the splash
 * directly.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;

class SplashLaunchRunnable implements Runnable {

    final SplashActivity activity;

    SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, NoteListActivity.class));
        activity.sendBroadcast(new Intent("com.welriza.diarywithlock.CLOSE_SPLASH"));
    }
}
