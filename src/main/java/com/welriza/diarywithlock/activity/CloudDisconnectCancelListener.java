/*
 * Closes the disconnect screen on a tap without setting a result, so no stored cloud settings are
 * cleared.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class CloudDisconnectCancelListener implements View.OnClickListener
{
   final CloudDisconnectActivity activity;

   CloudDisconnectCancelListener(CloudDisconnectActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.finish();
   }
}
