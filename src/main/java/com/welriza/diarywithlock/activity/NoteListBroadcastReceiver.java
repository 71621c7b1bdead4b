/*
 * Receives the app's broadcast actions for the note list screen and turns each one into a change
 * on that activity: finishing it, tracking sync progress, refreshing the list, opening the drawer
 * or billing screen, or clearing the search. The sync start and complete actions bracket a sync by
 * setting syncInProgress and the progress view. SYNC_NOTES uses the stored token, the wifi-only
 * setting and current connectivity to decide whether a SyncTask may run. Actions that match no
 * branch are logged and otherwise ignored.
 */
package com.welriza.diarywithlock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welriza.diarywithlock.sync.SyncTask;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.Logger;

class NoteListBroadcastReceiver extends BroadcastReceiver {

    final NoteListActivity activity;

    NoteListBroadcastReceiver(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.logDebug(context, "onReceive: " + action);
        if (action.equals("com.welriza.diarywithlock.EXIT")) {
            activity.finish();
        } else if (action.equals("com.welriza.diarywithlock.SYNC_START")) {
            // Paired with SYNC_COMPLETE below, which clears this flag and hides the progress view
            // again.
            activity.syncInProgress = true;
            activity.showProgress(true);
        } else if (action.equals("com.welriza.diarywithlock.SYNC_NOTES")) {
            // Order of checks: with no token, an error is logged and nothing more happens; with a
            // token and wifi-only on, a sync runs only on wifi; otherwise any network will do.
            if (AppPrefs.getToken(context) == null) {
                Logger.logError(context, "CloudSync - not connected!!");
            } else if (AppPrefs.isSyncOnWifiOnly(context)) {
                // network = WIFI only
                if (AppUtils.isWifiConnected(context)) {
                    SyncTask task = new SyncTask(context);
                    task.execute();
                } else {
                    Logger.logError(context, "CloudSync - Wifi required, but not available!");
                }
            } else {
                // network = mobile data is allowed
                if (AppUtils.isNetworkAvailable(context)) {
                    SyncTask task = new SyncTask(context);
                    task.execute();
                } else {
                    Logger.logError(context, "CloudSync Offline - can not sync by wifi or mobiledata");
                }
            }

        } else if (action.equals("com.welriza.diarywithlock.SYNC_COMPLETE")) {
            activity.syncInProgress = false;
            activity.showProgress(false);
            // The refresh comes after the flag is cleared, so the list is reloaded once the sync
            // is marked done.
            activity.noteListFragment.refresh();
        } else if (action.equals("com.welriza.diarywithlock.ACTION_NOTELIST_REFRESH")) {
            activity.noteListFragment.refresh();
        } else if (action.equals("com.welriza.diarywithlock.ACTION_PREMIUM_UPGRADE")) {
            String gpa = AppPrefs.getGpa(context);
            Logger.logDebug(context, "GPA SET = " + gpa);
            // The drawer is rebuilt only when a value is stored; a null leaves the drawer as it
            // was.
            if (gpa != null) {
                activity.refreshDrawerList();
            }
        } else if (action.equals("com.welriza.diarywithlock.ACTION_OPEN_GPA")) {
            activity.startActivity(new Intent(activity, InAppBillingActivity.class));
        } else if (action.equals("com.welriza.diarywithlock.ACTION_OPEN_MENU")) {
            // Record that the menu was shown before opening the drawer and refreshing.
            AppPrefs.setMenuIntroduced(activity, true);
            activity.openDrawer();
            activity.noteListFragment.refresh();
        } else if (action.equals("com.welriza.diarywithlock.ACTION_CLEAR_SEARCH")) {
            activity.noteListFragment.setSearch("", "");
        }
    }
}
