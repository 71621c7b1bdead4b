/*
 * Click handler for the personalize screen's font button; it only asks the activity to show its
 * font dialog.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class PersonalizeFontClickListener implements View.OnClickListener {

    final PersonalizeActivity activity;

    PersonalizeFontClickListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showFontDialog();
    }
}
