/*
 * Settings screen for a connected cloud account: it shows the saved cloud email, a wifi-only sync
 * checkbox and a toolbar menu button. showOptionsDialog builds a dialog whose disconnect, backup,
 * change-password and terminate entries each get their own listener; it is not called here. The
 * screen closes when a child activity returns RESULT_FIRST_USER, as CloudDisconnectActivity does
 * after its task.
 */
package com.welriza.diarywithlock.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.BaseActivity;

public class CloudOptionsActivity extends BaseActivity{

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.initLayout(savedInstanceState, R.layout.activity_cloud_options);

        ((TextView)findViewById(R.id.tb_title)).setText(R.string.cloud_account);
        findViewById(R.id.tb_back).setOnClickListener(new CloudOptionsCloseListener(this));

        final View menuView = findViewById(R.id.tb_more);
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(new CloudOptionsMenuClickListener(this));

        ((TextView)findViewById(R.id.email)).setText(AppPrefs.getCloudEmail(context));
        final CheckBox checkBox = (CheckBox)findViewById(R.id.wifi_only);
        // The listener is attached before the stored value is applied, so on a fresh start it is
        // notified if that value differs from the checkbox's initial state.
        checkBox.setOnCheckedChangeListener(new CloudOptionsWifiOnlyListener(this));

        if(savedInstanceState == null){
            checkBox.setChecked(AppPrefs.isSyncOnWifiOnly(context));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_FIRST_USER){
            finish();
        }
    }


    @SuppressLint("InflateParams")
    final void showOptionsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A null parent is passed because the view goes into the dialog builder; the lint warning
        // this raises is suppressed above.
        View view = getLayoutInflater().inflate(R.layout.dialog_cloud_options, null);
        builder.setView(view);

        view.findViewById(R.id.disconnect).setOnClickListener(new CloudOptionsDisconnectListener(this));
        view.findViewById(R.id.backup).setOnClickListener(new CloudOptionsBackupListener(this));
        view.findViewById(R.id.change_password).setOnClickListener(new CloudOptionsPasswordUpdateListener(this));
        view.findViewById(R.id.terminate).setOnClickListener(new CloudOptionsTerminateListener(this));
        dialog = builder.create();
        dialog.show();
    }
}
