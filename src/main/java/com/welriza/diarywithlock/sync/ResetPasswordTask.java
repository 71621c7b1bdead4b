/*
 * Requests a password-reset email for the given address. The worker thread posts the email and
 * device language to "account/reset_password". On the main thread progress is hidden and the reply
 * picks the toast. Matches ignore case, so "password changed" and "Password Changed" both count as
 * success.
 */
package com.welriza.diarywithlock.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.ApiClient;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ResetPasswordTask extends AsyncTask<Void, Void, String> {
    private final String email;
    private final Context context;

    public ResetPasswordTask(Context context, String email) {
        this.context = context;
        this.email = email;
    }

    @Override
    protected String doInBackground(Void... params) {
        String response;
        Map<String, String> data = new HashMap<String, String>();
        data.put("email", email);
        String lang = Locale.getDefault().getLanguage();
        data.put("lang", lang);
        response = ApiClient.postRequest(context, "account/reset_password", data);
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        Logger.logInfo(context, "Response : " + result);
        //Hide progress
        context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_HIDE_PROGRESS"));
        // Null means no server reply. For "Unknown email" the user sees the same toast and the app
        // gets the same task-done broadcast as for "Password changed", so the two outcomes look
        // identical. Only "Invalid email" and unrecognised replies end without task-done.
        if (result == null) {
            ToastUtil.showToast(context, R.string.could_not_connect_to_server);
        } else if (result.equalsIgnoreCase("Password changed")) {
            ToastUtil.showToast(context, R.string.password_email_sent);
            context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_TASK_DONE"));
        } else if (result.equalsIgnoreCase("Invalid email")) {
            ToastUtil.showToast(context, R.string.invalid_email);
        } else if (result.equalsIgnoreCase("Unknown email")) {
            //Show the email_sent message even when the account does not exist
            ToastUtil.showToast(context, R.string.password_email_sent);
            context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_TASK_DONE"));
        } else {
            ToastUtil.showToast(context, R.string.an_error_occurred);
        }
    }
}
