/*
 * Clears the note database's sync state off the main thread, then tells listeners to reload the
 * note list and that the task finished. The database handle is opened, reset and closed inside
 * doInBackground, so nothing is held between runs.
 */
package com.welriza.diarywithlock.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.adapter.NoteDatabase;

public class ClearRidsTask extends AsyncTask<Void, Void, String> {

    private final Context context;

    public ClearRidsTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        NoteDatabase db = new NoteDatabase(context);
        db.resetSync();
        db.close();
        // onPostExecute ignores this null, so both broadcasts are sent the same way on every run.
        return null; //Not using result for now
    }

    @Override
    protected void onPostExecute(String result) {
        Logger.logInfo(context, "ClearRidsFromDBTask done!");
        context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_NOTELIST_REFRESH"));
        context.sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_TASK_DONE"));
    }
}
