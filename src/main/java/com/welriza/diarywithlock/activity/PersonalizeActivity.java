/*
 * Lets the user preview and save the theme color, text size, text color and typeface. The four
 * pending values start from preferences and are replaced by the instance-state copy after
 * recreation. They are shown live on the root view and on a read-only preview field. Color and
 * size edits stay pending until saveSettings writes all four. Leaving through back or the toolbar
 * goes through closeActivity, which asks to save only when hasChanges finds a difference.
 */
package com.welriza.diarywithlock.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.adapter.FontAdapter;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.BaseActivity;
import com.welriza.diarywithlock.base.FontUtils;

public class PersonalizeActivity extends BaseActivity {	
	View rootView;
	EditText previewText;
	/**
	 * Only the value "text" makes the color picker edit textColor; any other value makes it edit
	 * bgColor.
	 */
	String selectionTarget = "background";
	String bgColor;
	/**
	 * Text size in sp; the seek bar shows it offset by 17.
	 */
	int textSize;
	String textColor;
	private String typeface;
	AlertDialog fontDialog;	
	private SeekBar textSizeBar;	
	
	void applyTypeface(String typeface){
		// The typeface is written to preferences immediately, unlike the other three values, so a
		// typeface choice alone makes hasChanges report no difference.
		this.typeface = typeface;
		AppPrefs.setSelectedTypeface(context, this.typeface);
		Typeface fontByName = FontUtils.getFontByName(context, this.typeface);
		previewText.setTypeface(fontByName);
	}
	
	final void closeActivity() {
		if (hasChanges()) {
			confirmSave();
		} else {
			finish();
		}		
	}

	private boolean hasChanges() {
		String themeColor = AppPrefs.getThemeColor(this);
		int fontSize = AppPrefs.getTextSize(this);
		String defaultTextColor = AppPrefs.getTextColorNew(this);
		String typeface = AppPrefs.getSelectedTypeface(this);
		
		/* check if any of these options has changed*/
		return !(themeColor.equals(bgColor) && fontSize == textSize
				&& defaultTextColor.equals(textColor) && typeface.equals(this.typeface)); 
	}

	final void saveSettings() {
		AppPrefs.setTheme(this, bgColor);
		AppPrefs.setTextSize(this, textSize);
		AppPrefs.setTextColorNew(this, textColor);
		AppPrefs.setSelectedTypeface(context, typeface);
	}

	final void showColorPicker() {
		Color.parseColor(textColor);
		int defaultColor;
		// The picker opens on the color currently being edited. A malformed color string makes
		// parseColor throw here.
		if ("text".equals(selectionTarget)) {
			defaultColor = Color.parseColor(textColor);
		} else {
			defaultColor = Color.parseColor(bgColor);
		}
		
		final afzkl.development.colorpickerview.dialog.ColorPickerDialog dialogFragment = new afzkl.development.colorpickerview.dialog.ColorPickerDialog(this, defaultColor);
		
		dialogFragment.setAlphaSliderVisible(false);

		dialogFragment.setTitle(null);
		dialogFragment.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new ColorPickDialogListener(this, dialogFragment));

		dialogFragment.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new NoopDialogListener(this));
		dialogFragment.show();
	}
	
	final void showFontDialog() {
		// The font dialog is built once and reused on later calls, together with its adapter and
		// click listener.
		if (fontDialog == null) {
			View dialogView = View.inflate(this, R.layout.dialog_fonts, null);
			fontDialog = (new AlertDialog.Builder(this)).create();
			fontDialog.setView(dialogView);
			ListView fontList = ((ListView) dialogView.findViewById(R.id.list));
			fontList.setAdapter(new FontAdapter(context));
			fontList.setOnItemClickListener(new FontItemClickListener(this));			
		}
		fontDialog.show();
	}
	
	private void confirmSave(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);	
		dialog.setCancelable(true);
		dialog.setMessage(R.string.save_changes);
		dialog.setPositiveButton(R.string.yes, new PersonalizeSaveDialogListener(this));
		dialog.setNegativeButton(R.string.no, new PersonalizeDiscardDialogListener(this));
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_personalize);
		
		bgColor = AppPrefs.getThemeColor(this);
		textSize = AppPrefs.getTextSize(this);
		typeface = AppPrefs.getSelectedTypeface(this);
		textColor = AppPrefs.getTextColorNew(this);
		
		rootView = findViewById(R.id.root).getRootView();
		
		// After recreation the saved pending values take precedence over preferences, so unsaved
		// edits survive rotation.
		if (savedInstanceState != null) {
			bgColor = savedInstanceState.getString("bg_color");
			textSize = savedInstanceState.getInt("text_size");
			typeface = savedInstanceState.getString("typeface");
			textColor = savedInstanceState.getString("text_color");
		}
		
		rootView.setBackgroundColor(Color.parseColor(bgColor));

		((TextView) findViewById(R.id.tb_title)).setText(R.string.colors_and_style);
		
		findViewById(R.id.tb_back).setOnClickListener(new PersonalizeBackClickListener(this));

		findViewById(R.id.change_bg).setOnClickListener(new BackgroundOptionClickListener(this));
		findViewById(R.id.change_text).setOnClickListener(new TextOptionClickListener(this));
		findViewById(R.id.select_font).setOnClickListener(new PersonalizeFontClickListener(this));
		
		previewText = (EditText) findViewById(R.id.editText);
		previewText.setOnClickListener(new PersonalizePreviewClickListener(this));
		findViewById(R.id.default_view).setOnClickListener(new PersonalizeSaveClickListener(this));
		
		// Removing the key listener makes the preview uneditable, while it still receives clicks.
		previewText.setKeyListener(null);
		previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		previewText.setTextColor(Color.parseColor(textColor));
		
		Typeface fontByName = FontUtils.getFontByName(context, typeface);
		previewText.setTypeface(fontByName);
		
		// Prepends a fixed character and a space to the layout's preview text.
		previewText.setText("\uD83D\uDE00 " +previewText.getText().toString());
		
		textSizeBar = (SeekBar) findViewById(R.id.seekbar);
		// The bar's zero is 17 sp, so a size of 20 sp gives progress 3.
		textSizeBar.setProgress(textSize - 17);
		textSizeBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));
	}	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("bg_color", bgColor);
		outState.putInt("text_size", textSize);
		outState.putString("typeface", typeface);
		outState.putString("text_color", textColor);
		
		super.onSaveInstanceState(outState);
	}	
	
	public void testBackground(View view) {
		// The clicked view's tag must hold a color string that Color.parseColor accepts; that
		// string becomes the pending background.
		bgColor = (String) view.getTag();
		rootView.setBackgroundColor(Color.parseColor(bgColor));
	}
	
}
