/*
 * Opens the sign-up screen for a result, using request code 1, the same code as connect, so the
 * two can't be told apart by code alone.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

class CloudInterimSignupListener implements View.OnClickListener
{
   final CloudInterimActivity activity;

   CloudInterimSignupListener(CloudInterimActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.startActivityForResult(new Intent(activity, CloudSignupActivity.class), 1);
   }
}
