/*
 * Click handler on the note list that only shows a toast saying a cloud sync is in progress; it
 * neither starts nor cancels anything.
 */
package com.welriza.diarywithlock.activity;

import android.view.View;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.ToastUtil;

class CloudSyncInProgressClickListener implements View.OnClickListener {

    final NoteListActivity activity;

    CloudSyncInProgressClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.showToast(activity.getBaseContext(), R.string.cloud_sync_in_progress);
    }
}
