/*
 * Closes the interim cloud screen when its close control is tapped, without setting a result or
 * changing preferences.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudInterimCloseListener implements View.OnClickListener
{
   final CloudInterimActivity activity;

   CloudInterimCloseListener(CloudInterimActivity cloudInterimActivity)
   {
      activity = cloudInterimActivity;
   }

   @Override
   public void onClick(View v)
   {
      activity.finish();
   }
}
