/*
 * Opens the in-app billing screen with an explicit intent built on the base context. It does the
 * same as NoteUpgradeClickListener.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

class NoteUpgradeButtonClickListener implements View.OnClickListener {
    /**
     * Opens the in-app billing screen.
     *
     */

    final NoteActivity activity;

    NoteUpgradeButtonClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    activity.startActivity(new Intent(activity.getBaseContext(),
                InAppBillingActivity.class));
    }

}
