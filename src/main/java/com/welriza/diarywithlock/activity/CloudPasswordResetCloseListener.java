/*
 * Closes the password reset screen when its close control is tapped, without sending a reset
 * request.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudPasswordResetCloseListener implements View.OnClickListener
{
   final CloudPasswordResetActivity activity;

   CloudPasswordResetCloseListener(CloudPasswordResetActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.finish();
   }
}
