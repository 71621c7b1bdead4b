package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Back click; the work is delegated to the activity's closeActivity.
 */
class PersonalizeBackClickListener implements View.OnClickListener {

    final PersonalizeActivity activity;

    PersonalizeBackClickListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Whether to ask before leaving is up to closeActivity; this click does not finish the
        // activity.
        activity.closeActivity();
    }
}
