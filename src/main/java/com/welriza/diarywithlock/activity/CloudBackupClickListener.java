/*
 * Click handler on the cloud backup screen; if the email check fails, this class does nothing more
 * with the click.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Starts the backup only when validateEmail reports true.
 */
class CloudBackupClickListener implements View.OnClickListener {

    final CloudBackupActivity activity;

    CloudBackupClickListener(CloudBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateEmail()) {
            activity.startBackup();
        }
    }
}
