/*
 * Screen that requests a password reset for an address. An optional "email" intent extra prefills
 * the field, and the device's email accounts feed the suggestions. validateEmail and
 * requestPasswordReset are package-private and are not called in this class. The reset runs as a
 * ResetPasswordTask while ProgressActivity shows progress, and the completion hook just closes the
 * screen.
 */
package com.welriza.diarywithlock.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.ProgressActivity;
import com.welriza.diarywithlock.base.ToastUtil;
import com.welriza.diarywithlock.sync.ResetPasswordTask;

public class CloudPasswordResetActivity extends ProgressActivity{

    private AutoCompleteTextView emailField;

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.initLayout(savedInstanceState, R.layout.activity_cloud_password_reset);
        emailField = (AutoCompleteTextView) findViewById(R.id.email);
        emailField.setAdapter(new ArrayAdapter<>(this, R.layout.autosuggest, AppUtils.getEmailAccounts(this)));
        emailField.clearFocus();
        emailField.setTextColor(getResources().getColor(android.R.color.black));
        emailField.setOnEditorActionListener(new CloudPasswordResetEditorListener(this));

        ((TextView) findViewById(R.id.tb_title)).setText(R.string.request_password);
        findViewById(R.id.tb_back).setOnClickListener(new CloudPasswordResetCloseListener(this));

        // The extra is read on every creation, not only a fresh one; without it the field is left
        // empty.
        final String email = getIntent().getStringExtra("email");
        if (email != null){
            emailField.setText(email);

        }
        findViewById(R.id.default_view).setOnClickListener(new CloudPasswordResetSubmitListener(this));
    }


    final boolean validateEmail(){
        boolean result = false;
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


    final void requestPasswordReset(){
        if (isNetworkConnected()) {
            showProgress(true);
            hideKeyboard(emailField);
            // The value execute() returns is kept in the inherited task field.
            task = new ResetPasswordTask(this, emailField.getText().toString()).execute();
        } else {
            reportConnectionError();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up simply closes the screen, with no result set.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onTaskDone(){
        finish();
    }
}
