package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * On Done, logs in only if the password is valid and validateEmail returns true.
 */
class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    final CloudConnectActivity activity;

    PasswordEditorActionListener(CloudConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // && short-circuits, so validateEmail runs only for a valid password.
        if (actionId == EditorInfo.IME_ACTION_DONE && activity.validatePassword() && activity.validateEmail()) {
            activity.login();
            // Returns false after login so the default Done handling still runs; other cases are
            // consumed.
            return false;
        }
        return true;
    }
}
