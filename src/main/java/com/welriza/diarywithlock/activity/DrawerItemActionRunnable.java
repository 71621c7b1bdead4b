/*
 * Carries out a navigation drawer choice after the drawer has closed, launching the screen or
 * outside action that the clicked row's string tag selects from the note list.
 * DrawerItemClickListener schedules it with a delay, and it reaches the activity through that
 * listener's activity field. Every run ends by logging the tag, whether or not any branch matched.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.sync.CounterTask;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.Logger;

class DrawerItemActionRunnable implements Runnable {

    /**
     * The clicked drawer row, whose tag (not its list position) decides the action.
     */
    private final View view;
    final DrawerItemClickListener itemClickListener;

    DrawerItemActionRunnable(DrawerItemClickListener itemClickListener, View view) {
        this.itemClickListener = itemClickListener;
        this.view = view;
    }

    @Override
    public void run() {
        // The cast assumes each row's tag is a String or null; a null or unknown tag matches no
        // branch and is only logged.
        String tag = (String) view.getTag();

        if ("codelock".equals(tag)) {
            Intent codelockSetup = new Intent(itemClickListener.activity.getBaseContext(), CodelockSetupActivity.class);
            itemClickListener.activity.startActivity(codelockSetup);
        } else if ("style".equals(tag)) {
            Intent personalizeIntent = new Intent(itemClickListener.activity.getBaseContext(), PersonalizeActivity.class);
            // This is the only branch that starts its screen for a result, using request code 1,
            // so the returned result goes to the note list activity's result callback.
            itemClickListener.activity.startActivityForResult(personalizeIntent, 1);
        } else if ("remove_ads".equals(tag)) {
            Intent inappIntent = new Intent(itemClickListener.activity.getBaseContext(), InAppBillingActivity.class);
            itemClickListener.activity.startActivity(inappIntent);
        } else if ("sync".equals(tag)) {
            // A stored token means the user is connected, so the cloud options screen opens;
            // without a token the interim screen is shown instead.
            if (AppPrefs.getToken(itemClickListener.activity.getBaseContext()) != null) {
                Intent cloudOptionsIntent = new Intent(itemClickListener.activity.getBaseContext(), CloudOptionsActivity.class);
                itemClickListener.activity.startActivity(cloudOptionsIntent);
            } else {
                Intent cloudInterimIntent = new Intent(itemClickListener.activity.getBaseContext(), CloudInterimActivity.class);
                itemClickListener.activity.startActivity(cloudInterimIntent);
            }
        } else if ("reminder".equals(tag)) {
            Intent reminderIntent = new Intent(itemClickListener.activity.getBaseContext(), ReminderActivity.class);
            itemClickListener.activity.startActivity(reminderIntent);
        } else if ("rate".equals(tag)) {
            Intent rateIntent = new Intent(itemClickListener.activity.getBaseContext(), RateAndReviewActivity.class);
            itemClickListener.activity.startActivity(rateIntent);
        } else if ("feedback".equals(tag)) {
            Intent feedbackIntent = new Intent(itemClickListener.activity.getBaseContext(), FeedbackActivity.class);
            itemClickListener.activity.startActivity(feedbackIntent);
        } else if ("facebook".equals(tag)) {
            // Starts a counter task labeled with this action, then hands the link to whatever app
            // handles ACTION_VIEW.
            CounterTask.start(itemClickListener.activity.getBaseContext(), "facebook");
            Intent facebook = new Intent(Intent.ACTION_VIEW);
            facebook.setData(Uri.parse("https://diary-news.example/"));
            itemClickListener.activity.startActivity(facebook);
        } else if ("share".equals(tag)) {
            CounterTask.start(itemClickListener.activity.getBaseContext(), "recommend");
            String message = itemClickListener.activity.getResources().getString(R.string.share_text);
            String subject = itemClickListener.activity.getResources().getString(R.string.share_subject);
            String shareVia = itemClickListener.activity.getResources().getString(R.string.share_using);
            // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the sharing app
            // each time under the share_using title.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, subject);
            share.putExtra(Intent.EXTRA_TEXT, message);
            itemClickListener.activity.startActivity(Intent.createChooser(share, shareVia));
        } else if ("about".equals(tag)) {
            Intent aboutIntent = new Intent(itemClickListener.activity.getBaseContext(), AboutActivity.class);
            itemClickListener.activity.startActivity(aboutIntent);
        }

        Logger.logInfo(itemClickListener.activity, "tag: " + view.getTag());
    }
}
