/*
 * Closes the cloud backup screen on click by finishing the activity given at construction. The
 * clicked view is ignored.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudBackupCloseClickListener implements View.OnClickListener {
    /**
     * A click listener that closes the activity.
     *
     */

    final CloudBackupActivity activity;

    CloudBackupCloseClickListener(CloudBackupActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    activity.finish();
    }

}
