/*
 * Opens the disconnect screen for a result with request code 0; unlike the terminate listener, it
 * doesn't dismiss the options dialog first.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

class CloudOptionsDisconnectListener implements View.OnClickListener
{
   final CloudOptionsActivity activity;

   CloudOptionsDisconnectListener(CloudOptionsActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.startActivityForResult(new Intent(activity.context, CloudDisconnectActivity.class), 0);
   }
}
