/*
 * Closes the disconnect success screen when its close control is tapped, with no result and no
 * other work.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudDisconnectSuccessCloseListener implements View.OnClickListener
{
   final CloudDisconnectSuccessActivity activity;

   CloudDisconnectSuccessCloseListener(CloudDisconnectSuccessActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.finish();
   }
}
