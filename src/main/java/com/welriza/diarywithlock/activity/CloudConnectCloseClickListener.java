/*
 * Click handler that closes the cloud connect screen by finishing its activity, with no validation
 * or saving first.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudConnectCloseClickListener implements View.OnClickListener {

    final CloudConnectActivity activity;

    CloudConnectCloseClickListener(CloudConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
