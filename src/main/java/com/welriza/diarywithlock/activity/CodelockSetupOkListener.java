package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that hands control to the code lock setup activity's saveCode. The dialog
 * and the index of the pressed button are ignored.
 */
class CodelockSetupOkListener implements DialogInterface.OnClickListener {
    /**
     * Dialog button listener that saves the code.
     */

    final CodelockSetupActivity activity;

    CodelockSetupOkListener(CodelockSetupActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	    activity.saveCode();
    }

}
