/*
 * Logs the user into the cloud account with email and password and stores the returned session
 * token. The background step posts the app version code, the email and the URL-encoded password to
 * "account/login". The main-thread step hides progress, then expects a JSON reply with a "token"
 * field. On success it saves the token and email and clears the last-sync time before broadcasting
 * task-done. Plain-text replies such as "No diary", and a failed encoding, are handled before JSON
 * parsing is attempted.
 */
package com.welriza.diarywithlock.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.ApiClient;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<Void, Void, String> {
    private final String email;
    private final String password;
    private final Context context;

    public LoginTask(Context context, String email, String password) {
        this.context = context;
        this.email = email;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result;
        try {
            Map<String, String> data = new HashMap<String, String>();
            data.put("version", "" + AppUtils.getVersionCode(context));
            data.put("email", email);
            // The password is URL-encoded as UTF-8, e.g. "a&b" becomes "a%26b"; the email is sent
            // as given.
            data.put("password", URLEncoder.encode(password, "UTF-8"));
            result = ApiClient.postRequest(context, "account/login", data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // This sentinel string is returned instead of making the request, and onPostExecute
            // checks for it by exact match.
            result = "EncodingError";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        //The response may carry the session token, so only its size is logged
        Logger.logInfo(context, "Response : " + (result == null ? "null" : result.length() + " chars"));
        //Hide progress
        context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_HIDE_PROGRESS"));
        if (result == null) {
            ToastUtil.showToast(context, R.string.could_not_connect_to_server);
        } else if ("EncodingError".equals(result)) {
            ToastUtil.showToast(context, R.string.an_error_occurred);
        } else if ("No diary".equals(result)) {
            ToastUtil.showToast(context, R.string.invalid_login);
        } else {
            try {
                // Any other text reaches the JSON parser. A non-JSON reply, or one without a
                // "token" key, throws JSONException and shows the generic error.
                JSONObject json = new JSONObject(result);
                String token = json.getString("token");
                if (token.length() == 0) {
                    ToastUtil.showToast(context, R.string.invalid_login);
                } else {
                    //Success - login
                    AppPrefs.setToken(context, token);
                    AppPrefs.setCloudEmail(context, email);
                    // Clears the last-sync time stored for any earlier session, so sync
                    // bookkeeping restarts for this login.
                    AppPrefs.setCloudLastSyncDatetime(context, null);
                    context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_TASK_DONE"));
                }
            } catch (JSONException e) {
                Logger.logInfo(context, "Login failed, invalid json : " + e.getMessage());
                ToastUtil.showToast(context, R.string.an_error_occurred);
            }
        }
    }
}
