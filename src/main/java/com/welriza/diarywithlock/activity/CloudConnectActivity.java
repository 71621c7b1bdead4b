/*
 * Sign-in screen for the cloud account: it collects an email and password, validates them and runs
 * a LoginTask. Email suggestions come from the device's email accounts, and a fresh start prefills
 * the address. validateForm checks the email before the password, and login passes both strings to
 * LoginTask while ProgressActivity shows progress; neither is called inside this class. The
 * completion hook broadcasts a SYNC_NOTES intent and ends with RESULT_FIRST_USER, the code that
 * CloudInterimActivity and CloudOptionsActivity treat as a signal to close themselves.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ProgressActivity;
import com.welriza.diarywithlock.base.ToastUtil;
import com.welriza.diarywithlock.sync.LoginTask;

public class CloudConnectActivity extends ProgressActivity {

    AutoCompleteTextView emailField;
    EditText passwordField;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.activity_cloud_connect);
        ((TextView) findViewById(R.id.tb_title)).setText(R.string.connect_with_cloud_account);
        findViewById(R.id.tb_back).setOnClickListener(new CloudConnectCloseClickListener(this));

        final String[] accounts = AppUtils.getEmailAccounts(this);
        emailField = (AutoCompleteTextView) findViewById(R.id.email);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autosuggest, accounts);
        emailField.setAdapter(adapter);
        passwordField = (EditText) findViewById(R.id.password);
        // Forces Typeface.DEFAULT on the password field, whatever the layout sets.
        passwordField.setTypeface(Typeface.DEFAULT);
        final View loginButton = findViewById(R.id.login);
        loginButton.setOnClickListener(new CloudConnectLoginClickListener(this));
        final View forgotPasswordView = findViewById(R.id.forgot);
        forgotPasswordView.setOnClickListener(new CloudPasswordResetClickListener(this));

        emailField.setOnEditorActionListener(new EmailEditorActionListener(this));
        passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
        findViewById(R.id.dummy).requestFocus();

        // Runs only on a fresh start; the chosen address is also written to the info log, tagged
        // with the source that supplied it.
        if (savedInstanceState == null) {
            final String email = AppPrefs.getCloudEmail(context);
            if (email != null) {
                emailField.setText(email);
                Logger.logInfo(context, "cloud email: "+email);
            } else if(AppPrefs.getCodelockEmail(this) != null){
                emailField.setText(AppPrefs.getCodelockEmail(this));
                Logger.logInfo(context, "codelock email: "+AppPrefs.getCodelockEmail(this));
            } else if(accounts.length == 1){
                emailField.setText(accounts[0]);
                Logger.logInfo(context, "accounts[0]: "+accounts[0]);
            }
        }
    }


    final boolean validateForm(){
        // && short-circuits: when the email fails, the password is not checked, so only one error
        // and one focus change appear at a time.
        return validateEmail() && validatePassword();
    }


    final boolean validateEmail(){
        boolean result = false;
        emailField.setError(null);
        if (emailField.length() < 1){
            ToastUtil.showToast(context, R.string.mandatory);
            emailField.setError(getColoredText(R.string.mandatory));
            emailField.requestFocus();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText()).matches()){
            ToastUtil.showToast(context, R.string.invalid_email);
            emailField.setError(getColoredText(R.string.invalid_email));
            emailField.setSelection(emailField.getText().length());
            emailField.requestFocus();
        } else {
            result = true;
        }
        return result;
    }


    final boolean validatePassword(){
        // Any non-empty password passes; there is no length rule here.
        boolean result = true;
        passwordField.setError(null);
        if (passwordField.length() < 1){
            ToastUtil.showToast(context, R.string.mandatory);
            passwordField.setError(getColoredText(R.string.mandatory));
            passwordField.requestFocus();
            result = false;
        }
        return result;
    }


    final void login(){
        Logger.logInfo(this, "login()");
        // The keyboard is hidden before the connection check, so it closes even when the login
        // cannot start.
        hideKeyboard(passwordField);
        if(!isNetworkConnected()){
            reportConnectionError();
        } else {
            showProgress(true);
            new LoginTask(this, emailField.getText().toString(), passwordField.getText().toString()).execute();
        }
    }


    @Override
    protected void onTaskDone(){
        // Ends with RESULT_FIRST_USER, so the activity that started this one for a result can tell
        // success from a plain back press.
        sendBroadcast(new Intent("com.welriza.diarywithlock.SYNC_NOTES"));
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
