/*
 * Opens the connect screen from the interim screen for a result with request code 1, so the
 * outcome returns to the interim activity.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

class CloudInterimConnectListener implements View.OnClickListener
{
   final CloudInterimActivity activity;

   CloudInterimConnectListener(CloudInterimActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.startActivityForResult(new Intent(activity, CloudConnectActivity.class), 1);
   }
}
