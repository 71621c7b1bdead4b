/*
 * Receiver on the note screen that finishes the screen on the exit action. On the premium upgrade
 * action, it checks the stored order id before unlocking the premium interface.
 */
package com.welriza.diarywithlock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.Logger;

class NoteBroadcastReceiver extends BroadcastReceiver {
    /**
     * A global broadcast listener. Listens to the app exit and the premium
     * upgrade events.
     *
     */

    final NoteActivity activity;

    NoteBroadcastReceiver(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.logDebug(context, "onReceive: " + action);

        if (action.equals("com.welriza.diarywithlock.EXIT")) {
	        activity.finish();
        } else if (action.equals("com.welriza.diarywithlock.ACTION_PREMIUM_UPGRADE")) {
            String gpa = AppPrefs.getGpa(context);
            Logger.logDebug(context, "GPA SET = " + gpa);
            // The broadcast alone unlocks nothing. Only a non-null stored order id, which the
            // billing listeners write before they broadcast, hides the premium button and sets up
            // the emoji palette.
            if (gpa != null) { // if upgraded
	            activity.findViewById(R.id.premium_button).setVisibility(View.GONE);
	            activity.setupEmojiPalette();
            }
        }
    }

}
