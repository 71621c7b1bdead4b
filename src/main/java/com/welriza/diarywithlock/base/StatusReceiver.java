/*
 * Broadcast receiver that ProgressActivity registers from onStart to onStop; it sends the
 * task-done action to the activity's onTaskDone and the hide-progress action to
 * showProgress(false), and ignores any other action.
 */
package com.welriza.diarywithlock.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StatusReceiver extends BroadcastReceiver {
    final ProgressActivity activity;

    StatusReceiver(ProgressActivity progressActivity) {
        this.activity = progressActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.logInfo(this.activity.getBaseContext(), "onReceive: " + action);
        if ("com.welriza.diarywithlock.ACTION_TASK_DONE".equals(action)) {
            // Task-done goes to onTaskDone, so each subclass decides how to end the task.
            this.activity.onTaskDone();
        } else if ("com.welriza.diarywithlock.ACTION_HIDE_PROGRESS".equals(action)) {
            // Hiding progress only swaps the views back; onTaskDone is not called.
            this.activity.showProgress(false);
        }
    }
}
