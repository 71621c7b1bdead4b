/*
 * Lets the keyboard's send action on the email field start a password reset, sharing validateEmail
 * and requestPasswordReset with the submit button listener.
 */
package com.welriza.diarywithlock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The send action submits only when validateEmail returns true.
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
      // Returning true marks the action as consumed, so for other actions or an invalid email the
      // editor's default handling doesn't run.
      boolean result = true;
      if (actionId == EditorInfo.IME_ACTION_SEND && activity.validateEmail())
      {
         activity.requestPasswordReset();
         // False after submitting lets the editor's default handling of the send action go ahead.
         result = false;
      }
      return result;
   }
}
