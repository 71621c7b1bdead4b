/*
 * Click handler that closes the terms screen by finishing its activity and does nothing else.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class TermsCloseClickListener implements View.OnClickListener {

    final TermsActivity activity;

    TermsCloseClickListener(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
