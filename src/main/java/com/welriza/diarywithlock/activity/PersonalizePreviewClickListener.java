package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Opens the font selection dialog, the same as the font button.
 */
class PersonalizePreviewClickListener implements View.OnClickListener {

    final PersonalizeActivity activity;

    PersonalizePreviewClickListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Tapping the preview is a second way into the same font dialog.
        activity.showFontDialog();
    }
}
