package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Action id 4 is the send action; it submits only when validateEmail returns true.
 */
class CloudPasswordResetEditorListener implements TextView.OnEditorActionListener
{
   final CloudPasswordResetActivity activity;

   CloudPasswordResetEditorListener(CloudPasswordResetActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
   {
      boolean bool = true;
      if (actionId == 4 && activity.validateEmail())
      {
         activity.requestPasswordReset();
         bool = false;
      }
      // Returns false after a submit and true otherwise, the reverse of the usual handled flag.
      return bool;
   }
}
