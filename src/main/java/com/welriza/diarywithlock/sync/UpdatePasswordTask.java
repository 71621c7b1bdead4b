/*
 * Changes the account password using the current session token and stores the fresh token the
 * server returns. The background step posts the token and the URL-encoded new password to
 * "account/update_password", returning "EncodingError" if encoding fails. The main-thread step
 * hides progress, parses the JSON reply for "token", and shows a success or error toast.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordTask extends AsyncTask<Void, Void, String> {
    private final String newPassword;
    private final Context context;

    public UpdatePasswordTask(Context context, String newPassword) {
        this.context = context;
        this.newPassword = newPassword;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result;
        Map<String, String> data = new HashMap<>();
        try {
            data.put("token", AppPrefs.getToken(context));
            // The new password is sent under the key "np" after UTF-8 URL-encoding.
            data.put("np", URLEncoder.encode(newPassword, "UTF-8"));
            result = ApiClient.postRequest(context, "account/update_password", data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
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
        } else {
            try {
                JSONObject json = new JSONObject(result);
                String token = json.getString("token");
                // An empty token counts as failure, so an empty value from the server never
                // replaces the saved token.
                if (token.length() == 0) {
                    Logger.logInfo(context, "Update password failed. Invalid token returned");
                    ToastUtil.showToast(context, R.string.an_error_occurred);
                } else {
                    // The new token is stored only if a token is still saved at this point. If
                    // none is saved, the reply's token is discarded, but the password-updated
                    // toast and task-done broadcast still follow.
                    if (AppPrefs.getToken(context) != null) {
                        AppPrefs.setToken(context, token);
                    }
                    ToastUtil.showToast(context, R.string.password_updated);
                    context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_TASK_DONE"));
                }
            } catch (JSONException e) {
                Logger.logInfo(context, "Update password failed, invalid json : " + e.getMessage());
                ToastUtil.showToast(context, R.string.unexpected_server_response);
            }
        }
    }
}
