/*
 * Fires a one-way request to the "counter/count" endpoint with a counter name and ignores the
 * response. The static start helper checks network availability first. When offline it does
 * nothing, so those calls are dropped, not queued.
 */
package com.welriza.diarywithlock.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.welriza.diarywithlock.base.ApiClient;
import com.welriza.diarywithlock.base.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class CounterTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String counter;

    public CounterTask(Context context, String counter) {
        this.context = context;
        this.counter = counter;
    }

    public static void start(Context context, String counter) {
        if (AppUtils.isNetworkAvailable(context)) {
            new CounterTask(context, counter).execute();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("counter", counter);
        ApiClient.postRequest(context, "counter/count", data);
        return null;
    }

}
