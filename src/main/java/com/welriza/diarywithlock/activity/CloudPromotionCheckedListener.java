/*
 * Saves the checkbox state as the cloud promotion preference on every change, so the stored value
 * follows the latest toggle.
 */
package com.welriza.diarywithlock.activity;

import android.widget.CompoundButton;

import com.welriza.diarywithlock.base.AppPrefs;

class CloudPromotionCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CloudPromotionActivity activity;
	
	CloudPromotionCheckedListener(CloudPromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// store the preference
		AppPrefs.setCloudPromotionEnabled(activity.context, isChecked);
	}
}
