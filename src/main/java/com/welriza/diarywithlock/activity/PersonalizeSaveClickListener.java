/*
 * Save click handler that saves the personalize settings and only then asks the screen to close.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class PersonalizeSaveClickListener implements View.OnClickListener {

    final PersonalizeActivity activity;

    PersonalizeSaveClickListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSettings();
        activity.finish();
    }
}
