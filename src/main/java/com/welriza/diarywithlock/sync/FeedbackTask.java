/*
 * Submits a user's feedback message to the server along with device and app details.
 * doInBackground gathers the stored gpa value and code-lock email, the app version, the hashed
 * install id, the SDK level, the language and the token. It posts them to "feedback/create" and
 * returns the reply, or "EncodingError". onPostExecute hides progress, then signals success or
 * shows a toast.
 */
package com.welriza.diarywithlock.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.ApiClient;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FeedbackTask extends AsyncTask<Void, Void, String> {
    private Context context;
    private String message;

    public FeedbackTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    protected String doInBackground(Void... params) {
        String response;
        Map<String, String> data = new HashMap<String, String>();
        try {
            String gpId = AppPrefs.getGpa(context);
            String rmail = AppPrefs.getCodelockEmail(context);
            // Missing preferences become empty strings, so the request carries these keys with
            // blank values instead of null entries.
            if (rmail == null) {
                rmail = "";
            }
            if (gpId == null) {
                gpId = "";
            }
            // Only the message text is URL-encoded. The encoding call sits inside the try, so if
            // it fails the request is skipped and the result is "EncodingError".
            data.put("text", URLEncoder.encode(message, "UTF-8")); //urlencode the string
            data.put("gpa", gpId);
            data.put("app_ver", AppUtils.getVersionName(context));
            data.put("install_id", AppUtils.getAndroidIdHash(context));
            // Concatenating with "" turns the int SDK level into a string, e.g. 33 becomes "33".
            data.put("sdk_ver", "" + Build.VERSION.SDK_INT);
            data.put("rmail", rmail);
            data.put("lang", Locale.getDefault().getLanguage());
            data.put("token", AppPrefs.getToken(context));
            response = ApiClient.postRequest(context, "feedback/create", data);
        } catch (UnsupportedEncodingException e) {
            Logger.logError(context, "UnsupportedEncodingException: " + e.toString());
            response = "EncodingError";
        }
        return response;
    }


    @Override
    protected void onPostExecute(String result) {
        Logger.logInfo(context, "Response : " + result);
        //Hide progress
        context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_HIDE_PROGRESS"));
        // Only an exact, case-sensitive "Success" counts as success. "EncodingError" and every
        // other reply fall to the generic error toast.
        if (result == null) {
            ToastUtil.showToast(context, R.string.could_not_connect_to_server);
        } else if ("Success".equals(result)) {
            context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_TASK_DONE"));
        } else {
            ToastUtil.showToast(context, R.string.an_error_occurred);
        }
    }
}
