package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Opens the font selection dialog, the same as the refresh button.
 */
class PersonalizeApplyClickListener implements View.OnClickListener {

    final PersonalizeActivity activity;

    PersonalizeApplyClickListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showFontDialog();
    }
}
