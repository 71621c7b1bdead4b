/*
 * Sets or changes the code lock and its recovery email. The code field is prefilled with the
 * stored code. On a fresh start the email fields are filled with the stored code-lock email, else
 * the cloud email, else the only device account. saveCode validates code, email and confirmation
 * in that order; it just finishes when both match what is stored, and otherwise stores them and
 * shows the activated screen. Back goes through confirmExit, which finishes when nothing changed
 * and otherwise shows a save-changes dialog.
 */
package com.welriza.diarywithlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.BaseActivity;
import com.welriza.diarywithlock.base.ToastUtil;

public class CodelockSetupActivity extends BaseActivity {

	private EditText codeField;
	AutoCompleteTextView emailField, confirmEmailField;

	/**
	 * Any code that is non-empty after trimming is accepted, so "  " is rejected as mandatory but
	 * "1" passes.
	 */
	private boolean validateCode() {
		boolean isValid = true;
		String code = codeField.getText().toString().trim();
		codeField.setError(null);

		if (code.length() < 1) {
			ToastUtil.showToast(context, R.string.mandatory);
			codeField.setError(this.getColoredText(R.string.mandatory));
			codeField.requestFocus();
			isValid = false;
		}
		return isValid;
	}

	/**
	 * The email is trimmed before the checks, so surrounding spaces do not count toward the
	 * 6-character minimum or the pattern match.
	 */
	final boolean validateEmail() {
		boolean isValid = false;
		String email = emailField.getText().toString().trim();
		emailField.setError(null);

		if (email.length() < 1) {
			ToastUtil.showToast(context, R.string.mandatory);
			emailField.setError(getColoredText(R.string.mandatory));
			emailField.requestFocus();
		} else if (Patterns.EMAIL_ADDRESS.matcher(email).matches() && email.length() >= 6) {
			isValid = true;
		} else {
			ToastUtil.showToast(context, R.string.invalid_email);
			emailField.setError(getColoredText(R.string.invalid_email));
			// Puts the cursor at the end of the rejected address.
			emailField.setSelection(emailField.getText().toString().length());
			emailField.requestFocus();
		}
		return isValid;
	}
	
	/**
	 * Both values are trimmed and compared exactly, so the match is case-sensitive.
	 */
	final boolean validateConfirmEmail() {
		boolean isValid = false;
		confirmEmailField.setError(null);

		String email = emailField.getText().toString().trim();
		String confirmEmail = confirmEmailField.getText().toString().trim();

		if (confirmEmail.length() < 1) {
			ToastUtil.showToast(context, R.string.mandatory);
			confirmEmailField.setError(this.getColoredText(R.string.mandatory));
			confirmEmailField.requestFocus();
		} else if (!confirmEmail.equals(email)) {
			ToastUtil.showToast(context, R.string.does_not_match);
			confirmEmailField.setError(this.getColoredText(R.string.does_not_match));
			confirmEmailField.requestFocus();
		} else {
			isValid = true;
		}
		return isValid;
	}
	
	/**
	 * Short-circuits, so email checks run only after the code passes, and confirmation only after
	 * the email passes.
	 */
	private boolean validateForm() {
		boolean isValid;
		isValid = validateCode();
		isValid = isValid && 
				validateEmail() &&
				validateConfirmEmail();
		return isValid;
	}
	
	/**
	 * Values are read before validation but used only when it passes.
	 */
	final void saveCode() {
		String code = codeField.getText().toString().trim();
		String email = emailField.getText().toString().trim();
		if (validateForm()) {
			String codelock = AppPrefs.getCodelock(this);
			String codelockEmail = AppPrefs.getCodelockEmail(context);
			// When nothing is stored, codelockEmail is null and equals returns false, so the new
			// values are saved.
			if (code.equals(codelock) && email.equals(codelockEmail) ) {
				finish();
			} else {
				AppPrefs.setCodelock(context, code);
				AppPrefs.setCodelockEmail(context, email);	
				startActivity(new Intent(this, CodelockActivatedActivity.class));
				finish();
			}
		}
	}
	
	final void confirmExit() {
		String code  = codeField.getText().toString().trim();
		String email  = emailField.getText().toString().trim();
		
		String oldCode  = AppPrefs.getCodelock(context);
		String oldEmail  =  AppPrefs.getCodelockEmail(context);
		
		if (oldCode == null) {
			oldCode = "";
		}
		if (oldCode.equals("") && code.equals("")) {
			finish();
		} else {
			if (oldEmail == null) {
				oldEmail = "";
			}		
			if ( (oldCode + oldEmail).equals(code + email)) {
				finish();	
			} else {
				showSaveChangesDialog(new CodelockSetupOkListener(this));
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		confirmExit();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_codelock_setup);

		findViewById(R.id.tb_back).setOnClickListener(new CodelockSetupBackListener(this));
		TextView title = (TextView)findViewById(R.id.tb_title);
		title.setText(R.string.codelock_setup);

		codeField = (EditText) findViewById(R.id.code);
		codeField.setText(AppPrefs.getCodelock(context));
		// Places the cursor after the prefilled code.
		codeField.setSelection(codeField.length());
		
		String[] emailAccounts = AppUtils.getEmailAccounts(this);
		emailField = (AutoCompleteTextView) findViewById(R.id.email);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autosuggest,
				emailAccounts);
		emailField.setAdapter(adapter);
		emailField.clearFocus();
		emailField.setTextColor(getResources().getColor(android.R.color.black));
		
		confirmEmailField = (AutoCompleteTextView) findViewById(R.id.email2);
		ArrayAdapter<String> confirmEmailAdapter = new ArrayAdapter<String>(this, R.layout.autosuggest,
						emailAccounts);
		confirmEmailField.setAdapter(confirmEmailAdapter);
		confirmEmailField.clearFocus();
		confirmEmailField.setTextColor(getResources().getColor(android.R.color.black));
		
		codeField.setOnEditorActionListener(new CodelockSetupFirstFocusListener(this));
		emailField.setOnEditorActionListener(new CodelockSetupSecondFocusListener(this));
		confirmEmailField.setOnEditorActionListener(new CodelockSetupSubmitListener(this));
		
		Button defaultView = (Button) findViewById(R.id.default_view);
		defaultView.setOnClickListener(new CodelockSetupButtonListener(this));
		
		// The remove button becomes visible only when a code is stored; otherwise it keeps its
		// layout visibility. Its click listener wraps the deactivate listener.
		CodelockSetupDeactivateListener listener = new CodelockSetupDeactivateListener(this);
		Button removeCodelock = (Button) findViewById(R.id.remove);
		if (AppPrefs.getCodelock(this) != null) {
			removeCodelock.setVisibility(View.VISIBLE);	
		}
		removeCodelock.setOnClickListener(new DeactivateCodelockClickListener(this, listener));
		
		// Prefills only on a fresh start, so restored input is kept. Both email fields get the
		// same value.
		if (savedInstanceState == null) {
			String email = AppPrefs.getCodelockEmail(context);
			if (email != null) {
				emailField.setText(email);
				confirmEmailField.setText(email);
				
			} else if(AppPrefs.getCloudEmail(this) != null) {
				emailField.setText(AppPrefs.getCloudEmail(this));
				confirmEmailField.setText(AppPrefs.getCloudEmail(this));
			} else if (emailAccounts.length == 1) {
				emailField.setText(emailAccounts[0]);
				confirmEmailField.setText(emailAccounts[0]);
			}
		}
		
		// Moves focus to the dummy view so no field starts focused.
		findViewById(R.id.dummy).requestFocus();
	}

	
}
