/*
 * Screen for choosing a new cloud password, which is entered twice. validateForm checks the new
 * password first and checks the confirmation only after that passes. updatePassword sends just the
 * new password to an UpdatePasswordTask while ProgressActivity shows progress; neither method is
 * called within this class. The completion hook closes the screen without setting a result.
 */
package com.welriza.diarywithlock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.ProgressActivity;
import com.welriza.diarywithlock.base.ToastUtil;
import com.welriza.diarywithlock.sync.UpdatePasswordTask;

public class CloudPasswordUpdateActivity extends ProgressActivity{

    private EditText newPasswordField;
    /**
     * Package-private, unlike the private newPasswordField, so same-package classes can reach the
     * confirmation field directly.
     */
    EditText confirmPasswordField;

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.initLayout(savedInstanceState, R.layout.activity_cloud_password_update);
        newPasswordField = (EditText) findViewById(R.id.password1);
        confirmPasswordField = (EditText) findViewById(R.id.password2);
        final View view = findViewById(R.id.default_view);
        view.setOnClickListener(new CloudPasswordUpdateSubmitListener(this));

        ((TextView) findViewById(R.id.tb_title)).setText(R.string.update_password);
        findViewById(R.id.tb_back).setOnClickListener(new CloudPasswordUpdateCloseListener(this));

        // Focus is requested on the default view rather than on a password field.
        view.requestFocus();
        newPasswordField.setOnEditorActionListener(new CloudPasswordUpdateFocusListener(this));
        confirmPasswordField.setOnEditorActionListener(new CloudPasswordUpdateEditorListener(this));
    }


    public void updatePassword(){
        if (isNetworkConnected()) {
            showProgress(true);
            hideKeyboard(confirmPasswordField);
            // Only the new password is sent; the confirmation field serves only
            // validatePasswordMatch.
            task = new UpdatePasswordTask(this, newPasswordField.getText().toString()).execute();
        }
        else {
            reportConnectionError();
        }
    }


    final boolean validateForm(){
        return validateNewPassword() && validatePasswordMatch();
    }


    final boolean validateNewPassword(){
        boolean result = false;
        newPasswordField.setError(null);
        // Two tiers: an empty field shows the mandatory message, and one to five characters show
        // the too-short one; "abc12" fails with five, while "abc123" passes.
        if (newPasswordField.length() < 1){
            ToastUtil.showToast(context, R.string.mandatory);
            newPasswordField.setError(getColoredText(R.string.mandatory));
            newPasswordField.requestFocus();
        } else if (newPasswordField.length() < 6){
            ToastUtil.showToast(context, R.string.too_short);
            newPasswordField.setError(getColoredText(R.string.too_short));
            newPasswordField.requestFocus();
        } else {
            result = true;
        }
        return result;
    }


    final boolean validatePasswordMatch(){
        boolean result = false;
        // Clearing first drops an error left from an earlier attempt.
        confirmPasswordField.setError(null);
        if (confirmPasswordField.length() < 1){
            ToastUtil.showToast(context, R.string.mandatory);
            confirmPasswordField.setError(getColoredText(R.string.mandatory));
            confirmPasswordField.requestFocus();
        } else if (!confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString())){
            ToastUtil.showToast(context, R.string.must_match_new_password);
            confirmPasswordField.setError(getColoredText(R.string.must_match_new_password));
            confirmPasswordField.setSelection(confirmPasswordField.getText().length());
            confirmPasswordField.requestFocus();
        } else {
            result = true;
        }
        return result;
    }


    @Override
    protected void onTaskDone(){
        finish();
    }
}
