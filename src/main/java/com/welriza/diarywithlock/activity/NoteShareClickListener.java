/*
 * Shares the note as plain text through the system chooser, after refusing an empty body.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.view.View;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.sync.CounterTask;
import com.welriza.diarywithlock.base.ToastUtil;

class NoteShareClickListener implements View.OnClickListener {
    /**
     * Launches the Android share intent.
     *
     */

    final NoteActivity activity;

    NoteShareClickListener(NoteActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
	    // If the body is blank after trimming, the mandatory message appears as a toast and as a
	    // field error. The body then gets focus and nothing is shared.
	    if (activity.bodyEditText.getText().toString().trim().length() < 1) {
		    ToastUtil.showToast(activity.appContext, R.string.mandatory);
		    activity.bodyEditText.setError(activity.getHtmlText(R.string.mandatory));
		    activity.bodyEditText.requestFocus();
            return;
        }
	    // Counting happens only after the body check passes, so rejected share attempts are not
	    // counted.
	    CounterTask.start(activity.getBaseContext(), "share_note");
        // The shared text is the untrimmed body followed by a fixed footer.
        String content = activity.bodyEditText.getText().toString() + "\n\nShared with https://share.example/app";
        // The subject stays null for a blank title, so no subject extra is added. A title of "
        // Trip " is sent as "Trip".
        String subject = null;
        if (activity.titleEditText.getText().toString().trim().length() > 0) {
            subject = activity.titleEditText.getText().toString().trim();
        }
	    String chooserTitle = activity.getResources().getString(R.string.share_using);
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (subject != null) {
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        }
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
	    activity.startActivity(Intent.createChooser(shareIntent, chooserTitle));
    }

}
