package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Cancel click; the work is delegated to the activity's closeActivity.
 */
class PersonalizeClickListener implements View.OnClickListener {

    final PersonalizeActivity activity;

    PersonalizeClickListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
