/*
 * Asks the server to create a backup of the account's diary for a given email address and reports
 * the outcome to the user. doInBackground runs on a worker thread and builds the request from the
 * stored token, the email and the device language. onPostExecute runs on the main thread with that
 * response. It hides the progress indicator through a broadcast, then maps the reply text to a
 * toast, or on "Success" to a task-done broadcast.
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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BackupTask extends AsyncTask<Void, Void, String> {
    private String email;
    private final Context context;

    public BackupTask(Context context, String email) {
        this.context = context;
        this.email = email;
    }

    @Override
    protected String doInBackground(Void... params) {
        // The fields go to the "backup/create" endpoint. The language is only the language code
        // from the default locale, e.g. "en" for an English (US) device, not the full locale.
        Map<String, String> data = new HashMap<String, String>();
        data.put("token", AppPrefs.getToken(context));
        data.put("email", email);
        data.put("lang", Locale.getDefault().getLanguage());
        return ApiClient.postRequest(context, "backup/create", data);
    }

    @Override
    protected void onPostExecute(String result) {
        Logger.logInfo(context, "Response : " + result);
        //Hide progress
        context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_HIDE_PROGRESS"));
        // A null result is treated as a failed connection. Each server string is matched exactly
        // and case-sensitively, so a reply of "success" in lower case would fall to the generic
        // error branch.
        if (result == null) {
            ToastUtil.showToast(context, R.string.could_not_connect_to_server);
        } else if (result.equals("Invalid email")) {
            ToastUtil.showToast(context, R.string.invalid_email);
        } else if (result.equals("No diary") || result.equals("Database error") || result.equals("Sending email failed")) {
            ToastUtil.showToast(context, R.string.an_error_occurred);
        } else if (result.equals("No notes")) {
            ToastUtil.showToast(context, R.string.diary_is_empty);
        } else if (!result.equals("Success")) {
            ToastUtil.showToast(context, R.string.an_error_occurred);
        } else {
            //Finished
            context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_TASK_DONE"));
        }
    }
}
