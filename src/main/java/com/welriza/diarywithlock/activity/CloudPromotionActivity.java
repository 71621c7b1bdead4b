/*
 * Promotion screen for cloud storage: a checkbox mirrors AppPrefs.isCloudPromotionEnabled, and the
 * yes, no and toolbar back buttons each get their own listener. onBackPressed only defers to the
 * superclass.
 */
package com.welriza.diarywithlock.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.BaseActivity;

public class CloudPromotionActivity extends BaseActivity{

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.initLayout(savedInstanceState, R.layout.activity_cloud_promotion);

        findViewById(R.id.tb_back).setOnClickListener(new CloudPromotionCloseListener(this));
        ((TextView) findViewById(R.id.tb_title)).setText(R.string.cloud_storing);

        final CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
        // The stored value is applied before the listener is attached, so loading it never
        // notifies CloudPromotionCheckedListener.
        checkBox.setChecked(AppPrefs.isCloudPromotionEnabled(this));
        checkBox.setOnCheckedChangeListener(new CloudPromotionCheckedListener(this));

        findViewById(R.id.yes).setOnClickListener(new CloudPromotionSignupListener(this));
        findViewById(R.id.no).setOnClickListener(new CloudPromotionDismissListener(this));
    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
