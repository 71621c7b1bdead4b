package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the terminate screen with request code 0, the same code as disconnect, then closes the
 * options dialog.
 */
class CloudOptionsTerminateListener implements View.OnClickListener
{
   final CloudOptionsActivity activity;

   CloudOptionsTerminateListener(CloudOptionsActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.startActivityForResult(new Intent(activity, CloudTerminateActivity.class), 0);
      activity.dismissDialog();
   }
}
