package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the backup screen without waiting for a result, then closes the options dialog.
 */
class CloudOptionsBackupListener implements View.OnClickListener
{
   final CloudOptionsActivity activity;

   CloudOptionsBackupListener(CloudOptionsActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.startActivity(new Intent(activity, CloudBackupActivity.class));
      activity.dismissDialog();
   }
}
