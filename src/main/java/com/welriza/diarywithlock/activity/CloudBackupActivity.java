/*
 * Screen that takes an email address and starts a BackupTask with it. onCreate wires the field,
 * its suggestions from the device's email accounts and the toolbar. validateEmail and startBackup
 * are not called inside this class; their package-private access leaves them to same-package
 * classes such as the listeners. The backup runs under ProgressActivity's progress display, and
 * the completion hook shows a toast and closes the screen.
 */
package com.welriza.diarywithlock.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.ProgressActivity;
import com.welriza.diarywithlock.base.ToastUtil;
import com.welriza.diarywithlock.sync.BackupTask;

public class CloudBackupActivity extends ProgressActivity{

    private AutoCompleteTextView emailField;

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.initLayout(savedInstanceState, R.layout.activity_cloud_backup);

        final String[] accounts = AppUtils.getEmailAccounts(this);
        emailField = (AutoCompleteTextView) findViewById(R.id.email);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autosuggest, accounts);
        emailField.setAdapter(adapter);
        emailField.clearFocus();
        emailField.setOnEditorActionListener(new CloudBackupSubmitListener(this));
        emailField.setTextColor(getResources().getColor(android.R.color.black));

        // Prefills only on a fresh start, so a recreated screen keeps the text its view restores.
        // The order is the saved cloud email, then the getCodelockEmail value, then the account
        // when exactly one exists.
        if (savedInstanceState == null) {
            final String email = AppPrefs.getCloudEmail(context);
            if (email != null) {
                emailField.setText(email);
            } else if(AppPrefs.getCodelockEmail(this) != null){
                emailField.setText(AppPrefs.getCodelockEmail(this));
            } else if(accounts.length == 1){
                emailField.setText(accounts[0]);
            }
        }
        hideKeyboard(emailField);

        ((TextView)findViewById(R.id.tb_title)).setText(R.string.create_backup);
        findViewById(R.id.tb_back).setOnClickListener(new CloudBackupCloseClickListener(this));

        final View default_view = findViewById(R.id.default_view);
        default_view.setVisibility(View.VISIBLE);
        default_view.setOnClickListener(new CloudBackupClickListener(this));
        findViewById(R.id.dummy).requestFocus();
    }


    final boolean validateEmail(){
        boolean result = false;
        // Clears any earlier error first, so a field that now passes shows none.
        emailField.setError(null);
        if (emailField.length() < 1){
            ToastUtil.showToast(context, R.string.mandatory);
            emailField.setError(getColoredText(R.string.mandatory));
            emailField.requestFocus();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText()).matches() || (emailField.getText().length() < 6)){
            ToastUtil.showToast(context, R.string.invalid_email);
            emailField.setError(getColoredText(R.string.invalid_email));
            emailField.setSelection(emailField.getText().length());
            emailField.requestFocus();
        } else {
            result = true;
        }
        return result;
    }


    final void startBackup(){
        // Without a connection nothing is started and only the error is reported.
        if(!isNetworkConnected()){
            reportConnectionError();
        } else {
            hideKeyboard(emailField);
            showProgress(true);
            new BackupTask(this, emailField.getText().toString()).execute();
        }
    }


    @Override
    protected void onTaskDone(){
        ToastUtil.showToast(context, R.string.backup_completed);
        finish();
    }
}
