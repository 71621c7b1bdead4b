/*
 * Creates a new cloud account and logs in with it. The worker thread sends the credentials plus
 * locale, hashed install id, and current display and reminder preferences to "account/create". The
 * main thread hides progress and routes each known validation error to its own broadcast action.
 * Otherwise it parses a JSON reply for a token, which it saves together with the email.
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupTask extends AsyncTask<Void, Void, String> {
    private final String email;
    private final String password;
    private final Context context;

    public SignupTask(Context context, String email, String password) {
        this.context = context;
        this.email = email;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Starts as "EncodingError", so if URL-encoding the password throws, the catch leaves this
        // value and onPostExecute shows the generic error. On the normal path it is replaced by
        // the server reply, which may be null.
        String response = "EncodingError";
        Map<String, String> data;
        try {
            data = new HashMap<String, String>();
            data.put("version", "" + AppUtils.getVersionCode(context));
            data.put("email", email);
            // Only the password is URL-encoded; the other fields go into the map as read.
            data.put("password", URLEncoder.encode(password, "UTF-8"));
            data.put("country", Locale.getDefault().getCountry());
            data.put("language", Locale.getDefault().getLanguage());
            data.put("install_id", AppUtils.getAndroidIdHash(context));
            data.put("theme", AppPrefs.getThemeColor(context));
            // Concatenating with "" turns the text size and reminder interval into strings, e.g. a
            // size of 18 becomes "18".
            data.put("textsize", "" + AppPrefs.getTextSize(context));
            data.put("textcolor", AppPrefs.getTextColorNew(context));
            data.put("notification", "" + AppPrefs.getReminderInterval(context));
            response = ApiClient.postRequest(context, "account/create", data);
        } catch (UnsupportedEncodingException ignored) {
            //Not possible
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        //Hide progress
        context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_HIDE_PROGRESS"));
        if (result == null) {
            ToastUtil.showToast(context, R.string.could_not_connect_to_server);
        } else if ("EncodingError".equals(result)) {
            ToastUtil.showToast(context, R.string.an_error_occurred);
        } else if (result.equalsIgnoreCase("Invalid email")) {
            context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_ERROR_INVALID_EMAIL"));
        } else if (result.equalsIgnoreCase("Password too short")) {
            context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_ERROR_SHORT_PASSWORD"));
        } else if (result.equalsIgnoreCase("Password too weak")) {
            context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_ERROR_WEAK_PASSWORD"));
        } else if (result.equalsIgnoreCase("Email already registered")) {
            Logger.logInfo(context, "Email registered error!");
            context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_ERROR_ACCOUNT_EXISTS"));
        } else if (result.equalsIgnoreCase("Database error")) {
            ToastUtil.showToast(context, R.string.an_error_occurred);
        } else {
            // Any unmatched reply is parsed as JSON. A reply that is not JSON, or lacks "token",
            // shows the network-problems toast, whereas an empty token shows the generic error.
            try {
                JSONObject json = new JSONObject(result);
                String token = json.getString("token");
                if (token.length() == 0) {
                    ToastUtil.showToast(context, R.string.an_error_occurred);
                } else {
                    //Success - login
                    AppPrefs.setToken(context, token);
                    // Unlike LoginTask, this path leaves the last-sync time unchanged.
                    AppPrefs.setCloudEmail(context, email);
                    Intent intent = new Intent("com.welriza.diarywithlock.ACTION_TASK_DONE");
                    context.sendBroadcast(intent);
                }
            } catch (JSONException e) {
                Logger.logInfo(context, "Signup failed, invalid json : " + e.getMessage());
                ToastUtil.showToast(context, R.string.network_problems);
            }
        }
    }
}
