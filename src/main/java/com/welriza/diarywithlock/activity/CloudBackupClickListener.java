package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Creates the status receiver only when dismissProgress reports true.
 */
class CloudBackupClickListener implements View.OnClickListener {

    final CloudBackupActivity activity;

    CloudBackupClickListener(CloudBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dismissProgress()) {
            activity.createStatusReceiver();
        }
    }
}
