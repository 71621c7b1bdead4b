/*
 * Click handler that points the personalize screen's color picker at the background, then opens
 * it.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class BackgroundOptionClickListener implements View.OnClickListener {

    final PersonalizeActivity activity;

    BackgroundOptionClickListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any value other than "text" makes the picker's confirm handler recolor the background.
        activity.selectionTarget = "background";
        activity.showColorPicker();
    }
}
