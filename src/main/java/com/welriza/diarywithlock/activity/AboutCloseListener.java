/*
 * Closes the about screen when the attached view is clicked, by finishing the activity it holds.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
