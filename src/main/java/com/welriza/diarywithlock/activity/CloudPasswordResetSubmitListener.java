package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * Submits the reset only when validateEmail returns true; otherwise the tap does nothing.
 */
class CloudPasswordResetSubmitListener implements View.OnClickListener
{
   final CloudPasswordResetActivity activity;

   CloudPasswordResetSubmitListener(CloudPasswordResetActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      if (activity.validateEmail())
         activity.requestPasswordReset();
   }
}
