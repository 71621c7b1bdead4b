/*
 * Seek bar listener that turns progress into the personalize text size and applies it to the
 * preview in sp units.
 */
package com.welriza.diarywithlock.activity;

import android.util.TypedValue;
import android.widget.SeekBar;

class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PersonalizeActivity activity;

    TextSizeSeekBarListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset makes progress 0 give 17 sp; for example, progress 5 gives 22 sp.
        activity.textSize = progress + 17; // Valid min = 17
        activity.previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.textSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
