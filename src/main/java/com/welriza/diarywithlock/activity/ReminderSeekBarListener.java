/*
 * Seek bar listener for the reminder screen that relabels the reminder text on every progress
 * change and ignores touch start and stop.
 */
package com.welriza.diarywithlock.activity;

import android.widget.SeekBar;

class ReminderSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ReminderActivity activity;

    ReminderSeekBarListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both user drags and programmatic setProgress calls, because fromUser is not
        // checked.
        activity.updateReminderText(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
