/*
 * Submits the password change on click, calling updatePassword() only when validateForm() returns
 * true; a failed check leaves the screen as it is.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudPasswordUpdateSubmitListener implements View.OnClickListener
{
   final CloudPasswordUpdateActivity activity;

   CloudPasswordUpdateSubmitListener(CloudPasswordUpdateActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      if (activity.validateForm())
         activity.updatePassword();
   }
}
