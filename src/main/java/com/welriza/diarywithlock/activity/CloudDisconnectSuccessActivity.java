/*
 * Final screen after a disconnect: it hides the toolbar back button, titles the toolbar and
 * attaches a close listener to the OK button, which leaves that button as the screen's on-screen
 * exit. onDestroy only defers to the superclass.
 */
package com.welriza.diarywithlock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.BaseActivity;

public class CloudDisconnectSuccessActivity extends BaseActivity{

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.activity_cloud_disconnect_success);

        findViewById(R.id.tb_back).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tb_title)).setText(R.string.cloud_disconnected);
        findViewById(R.id.ok).setOnClickListener(new CloudDisconnectSuccessCloseListener(this));
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
}
