package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * The sync button calls cancelTask, the same method the task-done broadcast calls.
 */
class CloudOptionsSyncListener implements View.OnClickListener
{
   final CloudOptionsActivity activity;

   CloudOptionsSyncListener(CloudOptionsActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.cancelTask();
   }
}
