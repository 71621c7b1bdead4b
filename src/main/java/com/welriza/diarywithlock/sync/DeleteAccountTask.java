/*
 * Deletes the cloud account identified by the stored token, then clears local sync state and the
 * saved session. On a worker thread it posts to "account/delete". Only when the reply is exactly
 * "Account deleted" does it reset sync data in the note database. The main-thread step then clears
 * the token and last-sync time and broadcasts task-done, or else shows an error toast.
 */
package com.welriza.diarywithlock.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.ApiClient;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;
import com.welriza.diarywithlock.adapter.NoteDatabase;

import java.util.HashMap;
import java.util.Map;

public class DeleteAccountTask extends AsyncTask<Void, Void, String> {
    private Context context;

    public DeleteAccountTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("token", AppPrefs.getToken(context));
        String result = ApiClient.postRequest(context, "account/delete", data);
        // The database reset happens here on the background thread, so onPostExecute touches only
        // preferences and the UI. A null or any other reply leaves local data unchanged.
        if ("Account deleted".equals(result)) {
            NoteDatabase db = new NoteDatabase(context);
            db.resetSync();
            db.close();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        Logger.logInfo(context, "Response : " + result);
        // Null means no connection. Every other non-matching reply, including "EncodingError" and
        // "Database error", gives the same generic error toast. No hide-progress broadcast is sent
        // on any path.
        if (result == null) {
            ToastUtil.showToast(context, R.string.could_not_connect_to_server);
        } else if ("EncodingError".equals(result)) {
            ToastUtil.showToast(context, R.string.an_error_occurred);
        } else if (result.equals("Database error")) {
            ToastUtil.showToast(context, R.string.an_error_occurred);
        } else if (result.equals("Account deleted")) {
            AppPrefs.setToken(context, null);
            AppPrefs.setCloudLastSyncDatetime(context, null);
            context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_TASK_DONE"));
        } else {
            ToastUtil.showToast(context, R.string.an_error_occurred);
        }
    }
}
