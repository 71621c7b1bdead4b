/*
 * Click handler that sets the color picker's target to "text", so the picked color goes to the
 * preview text, then opens the picker.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class TextOptionClickListener implements View.OnClickListener {

    final PersonalizeActivity activity;

    TextOptionClickListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectionTarget = "text";
        activity.showColorPicker();
    }
}
