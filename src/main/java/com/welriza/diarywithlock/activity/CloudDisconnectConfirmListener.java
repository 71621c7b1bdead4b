/*
 * Handles the confirm tap on the disconnect screen: it clears the stored token, cloud email and
 * last sync time, starts a ClearRidsTask, and then finishes the activity with a result.
 */
package com.welriza.diarywithlock.activity;

import android.app.Activity;
import android.view.View;

import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.sync.ClearRidsTask;

class CloudDisconnectConfirmListener implements View.OnClickListener
{
   final CloudDisconnectActivity activity;

   CloudDisconnectConfirmListener(CloudDisconnectActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      AppPrefs.setToken(activity.context, null);
      AppPrefs.setCloudEmail(activity.context, null);
      AppPrefs.setCloudLastSyncDatetime(activity.context, null);
      new ClearRidsTask(activity.context).execute();
      // RESULT_FIRST_USER is the code the opener of this screen receives when the disconnect is
      // confirmed.
      activity.setResult(Activity.RESULT_FIRST_USER);
      activity.finish();
   }
}
