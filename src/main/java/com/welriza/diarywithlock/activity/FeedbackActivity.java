/*
 * Form for sending free-text feedback. sendFeedback requires non-empty text and a network
 * connection, then shows progress, hides the keyboard and runs FeedbackTask, storing the result in
 * the inherited task field. onTaskDone shows a toast and finishes. Back goes through confirmExit,
 * which asks in a dialog when trimmed text remains. Text size comes from preferences, and the
 * length cap from an integer resource.
 */
package com.welriza.diarywithlock.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.ProgressActivity;
import com.welriza.diarywithlock.base.ToastUtil;
import com.welriza.diarywithlock.sync.FeedbackTask;

public class FeedbackActivity extends ProgressActivity {

	EditText feedbackField;

	/**
	 * Only whitespace counts as empty here, so such a screen closes without the dialog.
	 */
	final void confirmExit() {
		if (feedbackField.getText().toString().trim().length() > 0) {
			showDiscardDialog();
		} else {
			finish();
		}
	}

	final void sendFeedback() {
		if (validateFeedback()) {
			if (!isNetworkConnected()) {
				reportConnectionError();
			} else {
				showProgress(true);
				hideKeyboard(feedbackField);
				// The returned task is kept in the base class's task field.
				task = new FeedbackTask(this, feedbackField.getText().toString())
						.execute();
			}
		}
	}

	/**
	 * Checks the raw length, so text made only of spaces passes.
	 */
	private boolean validateFeedback() {
		boolean isValid = true;

		if (feedbackField.length() < 1) {
			ToastUtil.showToast(context, R.string.mandatory);
			feedbackField.setError(this.getColoredText(R.string.mandatory));
			feedbackField.requestFocus();
			isValid = false;
		}

		return isValid;
	}

	/**
	 * Cancelable dialog stored in the inherited dialog field. Yes goes to
	 * FeedbackSaveDialogListener and No to FeedbackFinishListener.
	 */
	private void showDiscardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.save_changes);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.yes, new FeedbackSaveDialogListener(this));
		builder.setNegativeButton(R.string.no, new FeedbackFinishListener(this));
		dialog = builder.show();
	}

	@Override
	protected void onTaskDone() {
		ToastUtil.showToast(context, R.string.feedback_sent);
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_feedback);
		feedbackField = (EditText) findViewById(R.id.feedback);

		int textSize = AppPrefs.getTextSize(this);
		feedbackField.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		// Replaces the field's filters with one length cap taken from the max_length_edittext
		// resource.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(getResources().getInteger(
				R.integer.max_length_edittext));
		feedbackField.setFilters(FilterArray);
		View mainView = findViewById(R.id.default_view);
		mainView.setVisibility(View.VISIBLE);
		mainView.setOnClickListener(new FeedbackSendClickListener(this));

		TextView title = (TextView) findViewById(R.id.tb_title);
		title.setText(R.string.give_feedback);

		findViewById(R.id.tb_back).setOnClickListener(new FeedbackBackClickListener(this));
		
		feedbackField.setOnEditorActionListener(new FeedbackEditorActionListener(this));
		findViewById(R.id.dummy).requestFocus();

	}

}
