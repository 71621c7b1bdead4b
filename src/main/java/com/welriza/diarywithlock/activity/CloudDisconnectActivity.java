/*
 * Confirmation screen for leaving the cloud account. Its back button is hidden, so the yes and no
 * buttons are the on-screen ways out. The completion hook opens CloudDisconnectSuccessActivity,
 * returns RESULT_FIRST_USER to the caller and closes.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.ProgressActivity;

public class CloudDisconnectActivity extends ProgressActivity{

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.initLayout(savedInstanceState, R.layout.activity_cloud_disconnect);

        // GONE also removes the button's space from the toolbar layout.
        findViewById(R.id.tb_back).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tb_title)).setText(R.string.disconnect);
        findViewById(R.id.yes).setOnClickListener(new CloudDisconnectConfirmListener(this));
        findViewById(R.id.no).setOnClickListener(new CloudDisconnectCancelListener(this));
    }


    @Override
    protected void onTaskDone(){
        Intent intent = new Intent(context, CloudDisconnectSuccessActivity.class);
        startActivity(intent);
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
