package com.welriza.diarywithlock.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the rating stars does what the happy button does, once the finger is lifted.
 */
class RatingBarTouchListener implements View.OnTouchListener {

    final RateAndReviewActivity activity;

    RatingBarTouchListener(RateAndReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            new RateHappyClickListener(activity).onClick(view);
        }
        // Every touch is consumed, so the stars never move; only the lift triggers the rating.
        return true;
    }
}
