/*
 * Closes the cloud options screen when its close control is tapped, with no result and no
 * preference change.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudOptionsCloseListener implements android.view.View.OnClickListener
{
   final CloudOptionsActivity activity;

   CloudOptionsCloseListener(CloudOptionsActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View view)
   {
      activity.finish();
   }
}
