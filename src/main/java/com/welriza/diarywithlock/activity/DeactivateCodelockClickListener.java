package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;
import android.view.View;

import com.welriza.diarywithlock.R;

/**
 * On click, asks the code lock setup activity to show a confirmation dialog with the localized
 * deactivate text. The dialog listener given at construction is passed along to it.
 */
class DeactivateCodelockClickListener implements View.OnClickListener {
    /**
     * Called when the Deactivate button is clicked
     */

    final CodelockSetupActivity activity;
    /**
     * Forwarded unchanged to showConfirmDialog, so this listener decides what the confirmation
     * dialog's button does.
     */
    private final DialogInterface.OnClickListener listener;

    DeactivateCodelockClickListener(CodelockSetupActivity act,
            DialogInterface.OnClickListener listener) {
        this.activity = act;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
	    activity.showConfirmDialog(activity.context
                .getString(R.string.deactivate_codelock), listener);
    }

}
