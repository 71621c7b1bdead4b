/*
 * Shows the rate-and-review screen and connects the back button, rating bar touches and the happy
 * and unhappy choices to their listeners. It also records in preferences that the rating screen
 * has been introduced.
 */
package com.welriza.diarywithlock.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.BaseActivity;

public class RateAndReviewActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_rate_and_review);
		
		((TextView) findViewById(R.id.tb_title)).setText(R.string.rate_and_review);
		findViewById(R.id.tb_back).setOnClickListener(new RateCloseClickListener(this));
		findViewById(R.id.ratingbar).setOnTouchListener(new RatingBarTouchListener(this));
		findViewById(R.id.happy).setOnClickListener(new RateHappyClickListener(this));
		
		findViewById(R.id.unhappy).setOnClickListener(new RateFeedbackClickListener(this));
		
		// Recorded on every creation, before the user makes any choice.
		AppPrefs.setRatingIntroduced(this, true);
	}
	
}
