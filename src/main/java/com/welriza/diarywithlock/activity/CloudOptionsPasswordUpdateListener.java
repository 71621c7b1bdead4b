package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the password update screen with no result expected, then closes the options dialog.
 */
class CloudOptionsPasswordUpdateListener implements View.OnClickListener
{
   final CloudOptionsActivity activity;

   CloudOptionsPasswordUpdateListener(CloudOptionsActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.startActivity(new Intent(activity, CloudPasswordUpdateActivity.class));
      activity.dismissDialog();
   }
}
