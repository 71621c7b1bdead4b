package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welriza.diarywithlock.base.AppPrefs;

/**
 * Marks the app rated, opens the app's store page and closes the rate screen.
 */
class RateHappyClickListener implements View.OnClickListener {

    final RateAndReviewActivity activity;

    RateHappyClickListener(RateAndReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Rated is stored before the store opens, so it stays set even if that launch throws.
        AppPrefs.setHasRated(activity, true);
        // The market scheme needs a store app; the package name points the link at this app.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        activity.finish();
    }
}
