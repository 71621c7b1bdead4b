/*
 * Base activity that swaps between a default view and a progress view and ends progress in
 * response to two app broadcasts. initLayout must run first: it creates the receiver and filter
 * and looks up both views, which showProgress and onStart rely on. While the activity is started,
 * StatusReceiver sends task-done broadcasts to the subclass's onTaskDone and hide-progress
 * broadcasts to showProgress(false). The progress flag is saved with the instance state and
 * reapplied on restore.
 */
package com.welriza.diarywithlock.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.welriza.diarywithlock.R;

public abstract class ProgressActivity extends BaseActivity {
    /**
     * Mirrors the last showProgress call and is the value onSaveInstanceState stores.
     */
    private boolean inProgress = false;
    private View defaultView;
    private View progressView;

    private IntentFilter statusFilter;

    private BroadcastReceiver statusReceiver;

    /**
     * Only these two actions reach StatusReceiver; any other broadcast is filtered out before
     * onReceive.
     */
    private IntentFilter createStatusFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welriza.diarywithlock.ACTION_TASK_DONE");
        intentFilter.addAction("com.welriza.diarywithlock.ACTION_HIDE_PROGRESS");
        return intentFilter;
    }

    private BroadcastReceiver createStatusReceiver() {
        return new StatusReceiver(this);
    }

    /**
     * Each subclass decides what finishing a task means; this class doesn't hide the progress view
     * on task done by itself.
     */
    protected abstract void onTaskDone();

    @Override
    protected void initLayout(Bundle bundle, int layoutId) {
        super.initLayout(bundle, layoutId);

        // All four fields are set here and nowhere else, so onStart, onStop and showProgress need
        // initLayout to have run.
        this.statusReceiver = createStatusReceiver();
        this.statusFilter = createStatusFilter();
        this.defaultView = findDefaultView();
        this.progressView = findProgressView();
    }

    /**
     * True shows the progress view and false shows the default view. It also records the state so
     * it survives a restore.
     */
    public void showProgress(boolean status) {
        this.inProgress = status;
        if (status) {
            this.progressView.setVisibility(View.VISIBLE);
            this.defaultView.setVisibility(View.GONE);
        } else {
            this.progressView.setVisibility(View.GONE);
            this.defaultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses can override these lookups; by default they expect the ids default_view and
     * progress_view in the current layout.
     */
    protected View findDefaultView() {
        return this.findViewById(R.id.default_view);
    }

    protected View findProgressView() {
        return this.findViewById(R.id.progress_view);
    }

    // OVERRIDES

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getBoolean gives false when the key is missing, so a restored screen without the key
        // shows the default view.
        this.inProgress = savedInstanceState.getBoolean("in_progress");
        showProgress(this.inProgress);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("in_progress", this.inProgress);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logInfo(this, "onStart!");
        // Registered only from onStart to onStop, so broadcasts sent while the activity is stopped
        // are not seen.
        registerReceiver(this.statusReceiver, this.statusFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logInfo(this, "onStop!");
        // Unregisters the receiver registered in onStart, keeping each registration paired with
        // one removal.
        unregisterReceiver(this.statusReceiver);
    }
}
