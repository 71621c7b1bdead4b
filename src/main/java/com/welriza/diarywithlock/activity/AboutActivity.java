/*
 * Fills the about screen: after XavierAPI.showInterstitial and the base layout setup, it sets the
 * toolbar title and back listener, the version label and a client line, and shows the GPA text and
 * crown icon when a GPA preference exists.
 */
package com.welriza.diarywithlock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.BaseActivity;

import xavier.lib.XavierAPI;

public class AboutActivity extends BaseActivity{

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        XavierAPI.showInterstitial(this);
        super.initLayout(savedInstanceState, R.layout.activity_about);
        setFonts();

        ((TextView)findViewById(R.id.tb_title)).setText(R.string.about);
        findViewById(R.id.tb_back).setOnClickListener(new AboutCloseListener(this));
        ((TextView)findViewById(R.id.version_info)).setText("v"+AppUtils.getVersionName(context));

        TextView client_info = ((TextView)findViewById(R.id.client_info));
        String hash = AppUtils.getAndroidIdHash(context);
        // The client_info string holds an @id placeholder, which is replaced with the value from
        // AppUtils.getAndroidIdHash.
        client_info.setText(getString(R.string.client_info).replace("@id", hash));
        if (AppPrefs.getGpa(this) != null) {
            ((TextView) findViewById(R.id.gpa)).setText("GPA: " + AppPrefs.getGpa(this));
            findViewById(R.id.crown).setVisibility(View.VISIBLE);
        }
    }

}
