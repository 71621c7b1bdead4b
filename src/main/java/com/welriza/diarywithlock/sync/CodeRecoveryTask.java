/*
 * Sends the stored code-lock value and its recovery email to the "coderecovery" endpoint so the
 * code can be recovered by mail. Both values are read from AppPrefs when the task executes, not
 * passed to the constructor, so they reflect whatever is saved at that moment. The reply then
 * becomes either a task-done broadcast, or a hide-progress broadcast plus an error toast.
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
import java.util.Locale;
import java.util.Map;

public class CodeRecoveryTask extends AsyncTask<Void, Void, String> {
    private final Context context;

    public CodeRecoveryTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, String> data = new HashMap<>();
        String codeRecoveryMail = AppPrefs.getCodelockEmail(context);
        String code = AppPrefs.getCodelock(context);
        data.put("email", codeRecoveryMail);
        try {
            // The code is URL-encoded as UTF-8 before it goes into the map, while the email is
            // sent as stored.
            data.put("code", URLEncoder.encode(code, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        data.put("lang", Locale.getDefault().getLanguage());
        Logger.logInfo(context, "Post coderecovery");
        return ApiClient.postRequest(context, "coderecovery", data);
    }

    @Override
    protected void onPostExecute(String result) {
        Logger.logInfo(context, "Response : " + result);
        Intent intent = new Intent();
        // The comparison ignores case and puts the constant first, so a null response (no
        // connection) lands in the error branch instead of throwing. On success only task-done is
        // broadcast; the hide-progress broadcast is sent only on failure.
        if ("Success".equalsIgnoreCase(result)) {
            intent.setAction("com.welriza.diarywithlock.ACTION_TASK_DONE");
            context.sendBroadcast(intent);
        } else {
            intent.setAction("com.welriza.diarywithlock.ACTION_HIDE_PROGRESS");
            context.sendBroadcast(intent);
            ToastUtil.showToast(context, R.string.an_error_occurred);
        }
    }
}
