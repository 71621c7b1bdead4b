/*
 * Opens the password reset screen from cloud connect and passes the email field's current text as
 * the "email" extra, even if that text is empty.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

class CloudPasswordResetClickListener implements View.OnClickListener {

    final CloudConnectActivity activity;

    CloudPasswordResetClickListener(CloudConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CloudPasswordResetActivity.class);
        intent.putExtra("email", activity.emailField.getText().toString());
        activity.startActivity(intent);
    }
}
