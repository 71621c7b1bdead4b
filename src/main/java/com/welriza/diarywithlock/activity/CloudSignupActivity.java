/*
 * Collects an email address, a password with its confirmation and a terms checkbox, checks them,
 * and starts a SignupTask to create the cloud account. validateForm runs the field checks in
 * screen order and stops at the first failure, so only one error is shown at a time. onTaskDone
 * broadcasts the note sync action, opens the success screen and finishes with RESULT_FIRST_USER. A
 * receiver for four error action strings is registered in onStart and removed in onStop, so it
 * listens only between those two calls.
 */
package com.welriza.diarywithlock.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ProgressActivity;
import com.welriza.diarywithlock.base.ToastUtil;
import com.welriza.diarywithlock.sync.SignupTask;

public class CloudSignupActivity extends ProgressActivity implements View.OnClickListener {

	AutoCompleteTextView emailField;
	EditText passwordField, confirmPasswordField;
	private TextView tosLinkView;
	private CheckBox tosCheckBox;

	private BroadcastReceiver errorReceiver;

	/**
	 * First clears any earlier error. Empty input is reported as mandatory. Otherwise the text
	 * must match Patterns.EMAIL_ADDRESS and be at least 6 characters long, so a 5-character
	 * address is refused even when it matches the pattern. The text is checked untrimmed.
	 */
	final boolean validateEmail() {
		boolean isValid = false;
		emailField.setError(null);

		if (emailField.length() < 1) {
			ToastUtil.showToast(context, R.string.mandatory);
			emailField.setError(this.getColoredText(R.string.mandatory));
			emailField.requestFocus();
		} else if (Patterns.EMAIL_ADDRESS.matcher(emailField.getText())
				.matches() && emailField.getText().length() >= 6) {
			isValid = true;
		} else {
			ToastUtil.showToast(context, R.string.invalid_email);
			emailField.setError(this.getColoredText(R.string.invalid_email));
			// Puts the cursor at the end of the rejected text so the user can correct it straight
			// away.
			emailField.setSelection(emailField.getText().length());
			emailField.requestFocus();
		}

		return isValid;
	}

	/**
	 * Checks run in order: empty, then fewer than 6 characters, then AppUtils.isWeakPassword. Only
	 * the first failing check shows a toast and an error. Length counts the raw text, including
	 * spaces.
	 */
	final boolean validatePassword() {
		boolean isValid = false;
		passwordField.setError(null);

		if (passwordField.length() < 1) {
			ToastUtil.showToast(context, R.string.mandatory);
			passwordField.setError(this.getColoredText(R.string.mandatory));
			passwordField.requestFocus();
		} else if (passwordField.length() < 6) {
			ToastUtil.showToast(context, R.string.too_short);
			passwordField.setError(this.getColoredText(R.string.too_short));
			passwordField.requestFocus();
		} else if (AppUtils.isWeakPassword(context,
				passwordField.getText().toString())) {
			ToastUtil.showToast(context, R.string.too_weak);
			passwordField.setError(this.getColoredText(R.string.too_weak));
			passwordField.requestFocus();
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Both values are trimmed before they are compared, so "secret1 " matches "secret1". This
	 * check runs only after validatePassword has passed.
	 */
	final boolean validateConfirmPassword() {
		boolean isValid = false;

		if (confirmPasswordField.length() < 1) {
			ToastUtil.showToast(context, R.string.mandatory);
			confirmPasswordField.setError(this.getColoredText(R.string.mandatory));
			confirmPasswordField.requestFocus();
		} else if (!confirmPasswordField.getText().toString().trim()
				.equals(passwordField.getText().toString().trim())) {
			ToastUtil.showToast(context, R.string.does_not_match);
			confirmPasswordField
					.setError(this.getColoredText(R.string.does_not_match));
			confirmPasswordField.requestFocus();
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * The only check that does not request focus. It puts the error on the checkbox itself.
	 */
	private boolean validateTos() {
		boolean isValid = false;
		tosCheckBox.setError(null);

		if (!tosCheckBox.isChecked()) {
			ToastUtil.showToast(context, R.string.mandatory);
			tosCheckBox.setError(this.getColoredText(R.string.mandatory));
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Each && skips the later validators once one returns false, so nothing after the first
	 * failing field is checked or marked.
	 */
	private boolean validateForm() {
		boolean isValid;
		isValid = validateEmail();
		isValid = isValid && validatePassword();
		isValid = isValid && validateConfirmPassword();
		isValid = isValid && validateTos();

		return isValid;
	}

	/**
	 * Connectivity is checked before the progress indicator appears. The untrimmed email and
	 * password texts are passed to the task.
	 */
	private void submitSignup() {
		if (!isNetworkConnected()) {
			reportConnectionError();
		} else {
			showProgress(true);
			hideKeyboard(passwordField);
			new SignupTask(this, emailField.getText()
					.toString(), passwordField.getText().toString()).execute();
		}
	}

	/**
	 * Sends the sync broadcast before starting the success screen. RESULT_FIRST_USER is set before
	 * finish so the calling activity receives it.
	 */
	@Override
	protected void onTaskDone() {
		this.sendBroadcast(new Intent("com.welriza.diarywithlock.SYNC_NOTES"));
		Intent intent = new Intent(this.context, CloudSignupSuccessActivity.class);
		this.startActivity(intent);
		
		this.setResult(RESULT_FIRST_USER);
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		// default_view submits only when validateForm passes. Tapping the label toggles the
		// checkbox, so the text acts like part of the box. The terms link opens TermsActivity only
		// while a network is connected.
		switch (v.getId()) {
		case R.id.default_view:
			if (validateForm()) {
				submitSignup();
			}
			break;
		case R.id.check_label:
			tosCheckBox.toggle();
			break;
		case R.id.read_tos:
			if (isNetworkConnected()) {
				Intent intent = new Intent(this, TermsActivity.class);
				this.startActivity(intent);
			} else {
				reportConnectionError();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_cloud_signup);

		findViewById(R.id.tb_back).setOnClickListener(
				new CloudSignupCloseListener(this));
		TextView title = (TextView) findViewById(R.id.tb_title);
		title.setText(R.string.new_account);
		// The device's email accounts feed the autocomplete suggestions for the email field.
		String[] emailAccounts = AppUtils.getEmailAccounts(this);
		emailField = (AutoCompleteTextView) findViewById(R.id.email);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.autosuggest, emailAccounts);
		emailField.setAdapter(adapter);
		emailField.clearFocus();
		emailField.setTextColor(getResources()
				.getColor(android.R.color.black));

		passwordField = (EditText) findViewById(R.id.password);
		passwordField.setTypeface(Typeface.DEFAULT);
		confirmPasswordField = (EditText) findViewById(R.id.password2);
		confirmPasswordField.setTypeface(Typeface.DEFAULT);

		tosCheckBox = (CheckBox) findViewById(R.id.tos);

		TextView tosLabelView = (TextView) findViewById(R.id.check_label);
		tosLabelView.setOnClickListener(this);

		tosLinkView = (TextView) findViewById(R.id.read_tos);
		tosLinkView.setOnClickListener(this);

		findViewById(R.id.default_view).setOnClickListener(this);
		// Moves focus to the dummy view so no input field starts out focused.
		findViewById(R.id.dummy).requestFocus();

		// Prefills only on a fresh start, so text restored after recreation is not overwritten.
		// The stored code-lock email wins; otherwise an account is used only when the device has
		// exactly one.
		if (savedInstanceState == null) {
			if (AppPrefs.getCodelockEmail(this) != null) {
				emailField.setText(AppPrefs.getCodelockEmail(this));
			} else if (emailAccounts.length == 1) {
				emailField.setText(emailAccounts[0]);
			}
		}

		// Each of the three fields gets its own editor-action listener.
		emailField
				.setOnEditorActionListener(new CloudSignupEmailFocusListener(
						this));
		passwordField
				.setOnEditorActionListener(new CloudSignupPasswordFocusListener(
						this));
		confirmPasswordField
				.setOnEditorActionListener(new CloudSignupSubmitListener(this));

	}

	

	@Override
	public void onStart() {
		super.onStart();
		Logger.logInfo(this, "onStart!");
		// A new receiver is made on every start. It must be registered here and unregistered in
		// onStop so the two calls stay paired.
		errorReceiver = new CloudSignupErrorReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welriza.diarywithlock.ACTION_ERROR_INVALID_EMAIL");
		filter.addAction("com.welriza.diarywithlock.ACTION_ERROR_SHORT_PASSWORD");
		filter.addAction("com.welriza.diarywithlock.ACTION_ERROR_WEAK_PASSWORD");
		filter.addAction("com.welriza.diarywithlock.ACTION_ERROR_ACCOUNT_EXISTS");
		registerReceiver(errorReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.logInfo(this, "onStop!");
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so this
		// depends on the registration in onStart.
		unregisterReceiver(errorReceiver);
	}
}
