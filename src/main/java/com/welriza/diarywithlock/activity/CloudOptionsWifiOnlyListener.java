/*
 * Saves each change of the wifi-only switch at once through AppPrefs.setSyncOnWifiOnly, which
 * commits it under the sync_on_wifi_only key with no further confirmation.
 */
package com.welriza.diarywithlock.activity;

import android.widget.CompoundButton;

import com.welriza.diarywithlock.base.AppPrefs;

class CloudOptionsWifiOnlyListener implements CompoundButton.OnCheckedChangeListener
{
   final CloudOptionsActivity activity;

   CloudOptionsWifiOnlyListener(CloudOptionsActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
   {
      AppPrefs.setSyncOnWifiOnly(activity.getBaseContext(), isChecked);
   }
}
