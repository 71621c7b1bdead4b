/*
 * Routes a click on the view it is attached to into the owning CloudOptionsActivity, which builds
 * and shows the dialog itself.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

/**
 * The menu button shows the options dialog.
 */
class CloudOptionsMenuClickListener implements View.OnClickListener
{
   final CloudOptionsActivity activity;

   CloudOptionsMenuClickListener(CloudOptionsActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.showOptionsDialog();
   }
}
