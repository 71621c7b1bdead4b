/*
 * Choice screen offering sign-up and login buttons plus a toolbar back button, each with its own
 * listener. It closes itself when an activity it started for a result returns RESULT_FIRST_USER.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.BaseActivity;

public class CloudInterimActivity extends BaseActivity{

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.initLayout(savedInstanceState, R.layout.activity_cloud_interim);
        findViewById(R.id.tb_back).setOnClickListener(new CloudInterimCloseListener(this));
        ((TextView)findViewById(R.id.tb_title)).setText(R.string.cloud_storing);
        findViewById(R.id.signup).setOnClickListener(new CloudInterimSignupListener(this));
        findViewById(R.id.login).setOnClickListener(new CloudInterimConnectListener(this));
    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_FIRST_USER from any child closes this screen,
        // including the code CloudConnectActivity sets on success.
        if(resultCode == RESULT_FIRST_USER){
            finish();
        }
    }
}
