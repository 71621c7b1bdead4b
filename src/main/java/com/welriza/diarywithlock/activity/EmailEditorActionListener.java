package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * On the Next key, moves focus to the password field when validateEmail allows it.
 */
class EmailEditorActionListener implements TextView.OnEditorActionListener {

    final CloudConnectActivity activity;

    EmailEditorActionListener(CloudConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_NEXT) {
            if (activity.validateEmail()) {
                activity.passwordField.requestFocus();
            }
        }
        // Always returns true, so every editor action is consumed, not just Next.
        return true;
    }
}
