/*
 * Runs the screen for writing a new diary note or editing one loaded by the "id" intent extra,
 * storing it through NoteDatabase. The three fields feed validateInput, hasChanges and saveNote,
 * and the date field keeps two values: a display string as its text and the canonical yyyy-MM-dd
 * value as its tag, which every comparison and database call uses. For new notes, onPause copies
 * draft fields into AppPrefs and onCreate restores them, while resetForm clears them after a save,
 * delete or discard. Saving and deleting finish with RESULT_FIRST_USER and can broadcast
 * SYNC_NOTES when a token is stored, and an emoji palette is cut from a sprite sheet at creation.
 */
package com.welriza.diarywithlock.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welriza.diarywithlock.R;
import com.welriza.diarywithlock.adapter.NoteDatabase;
import com.welriza.diarywithlock.base.AppPrefs;
import com.welriza.diarywithlock.base.AppUtils;
import com.welriza.diarywithlock.base.CloudSyncManager;
import com.welriza.diarywithlock.base.FontUtils;
import com.welriza.diarywithlock.base.Logger;
import com.welriza.diarywithlock.base.ToastUtil;
import com.welriza.diarywithlock.sync.CounterTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the fourmob date picker's OnDateSetListener so the picker fragment reports the chosen
 * date back through onDateSet.
 */
@SuppressLint("SimpleDateFormat")
public class NoteActivity extends android.support.v4.app.FragmentActivity implements com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener {

	
	/**
	 * Row returned by NoteDatabase.getById, read with the keys id, rid, title, date and body; null
	 * means a new note is being written, which switches saving, change detection and draft
	 * handling.
	 */
	Map note;
	EditText titleEditText;
	private EditText dateEditText;
    private ImageView deleteButton;
	EditText bodyEditText;
    private Button saveButton;
    EditText focusedEditText;
    /**
     * Created lazily by showDatePicker and reused on later calls, so its starting date is read
     * from the tag only the first time.
     */
    private com.fourmob.datetimepicker.date.DatePickerDialog datePickerFragment;

    protected AlertDialog deleteDialog;
	
	private DatePickerDialog datePickerDialog;
	private BroadcastReceiver receiver;
    Context appContext;
	/**
	 * Month is one-based here. For year Y, month 3 and day 7 the tag becomes Y-03-07; the zero
	 * padding makes it match the yyyy-MM-dd strings from todayString and the database.
	 */
	private void setDate(int year, int month, int day){
		String dateString = year+"-";
		
		if(month < 10){
			dateString += "0";
		}
		
		dateString += month+"-";
		
		if(day < 10){
			dateString += "0";
		}
		dateString += day;
		
		dateEditText.setError(null);
		// The display text is built from the unpadded Y-3-7 form, which formatDate still parses
		// because SimpleDateFormat is lenient by default and accepts single-digit fields.
		dateEditText.setText(formatDate(year+"-"+month+"-"+day));
		dateEditText.setTag(dateString);
	}
	
	/**
	 * Removes all three draft values kept in AppPrefs; static, so it needs only a context.
	 */
	private static void clearUnsavedData(Context context){
		Logger.logInfo(context, "clearUnsavedData()");
		AppPrefs.setUnsavedTitle(context, null);
		AppPrefs.setUnsavedDate(context, null);
		AppPrefs.setUnsavedNote(context, null);
	}
	
	/**
	 * Produces the weekday name, a comma and the device's long date format, then capitalises the
	 * first letter for locales whose weekday names are lower case. If parsing fails the stack
	 * trace is printed and the current date is shown, because parsedDate starts as new Date().
	 */
	private String formatDate(String date){
		Date parsedDate;
		String output;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		parsedDate = new Date();
		try {
			parsedDate = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		output = new SimpleDateFormat("EEEE").format(parsedDate) + ", " + DateFormat.getLongDateFormat(this).format(parsedDate);

		output = output.substring(0,1).toUpperCase(Locale.getDefault()) + output.substring(1);
		
		return output;
	}

	/**
	 * Returns false and flags the body when the trimmed body is empty, or when findId finds the
	 * same trimmed title, date tag and trimmed body under another id. A match on the id of the
	 * note being edited is not a duplicate, so saving an unchanged existing note still passes.
	 */
	final boolean validateInput(){
		titleEditText.setError(null);
		dateEditText.setError(null);
		bodyEditText.setError(null);
		
		if(bodyEditText.getText().toString().trim().length() < 1){
			ToastUtil.showToast(appContext, R.string.mandatory);
			bodyEditText.setError(getHtmlText(R.string.mandatory));
			bodyEditText.requestFocus();
			return false;
		} else {
			//check for duplicates
			boolean isDuplicate = false;
			NoteDatabase db = new NoteDatabase(this);
			String title = titleEditText.getText().toString().trim();
			String body = bodyEditText.getText().toString().trim();
			String date = (String) dateEditText.getTag();
			Logger.logInfo(appContext, "Date : "+date);
			String id = db.findId(title, date, body);
			db.close();
			if(id != null){
				isDuplicate = true;
				//its a duplicate, but is it the note being edited?
				if(note != null && id.equals(note.get("id"))){
					isDuplicate = false;
				}
			}
			if(isDuplicate == true){
				bodyEditText.setError(getHtmlText(R.string.duplicate_entry));
				ToastUtil.showToast(appContext, R.string.duplicate_entry);
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * With edits pending, the save dialog decides what happens next; otherwise the form and draft
	 * prefs are cleared before finish, so the onPause that follows stores nothing.
	 */
	final void handleBack(){
		if(hasChanges()){
			showSaveChangesDialog();
		} else {
			resetForm();
			CloudSyncManager.resetSync(appContext);
			finish();
		}
	}
	/**
	 * Needs a non-null note, which holds because onCreate sets the delete listener only for an
	 * existing note. A row with an rid value is only flagged through markDeleted, and SYNC_NOTES
	 * is broadcast when a token is stored; a row without rid is removed with deleteById and no
	 * broadcast is sent.
	 */
	final void deleteNote(){
		NoteDatabase db = new NoteDatabase(this);
		if(note.get("rid") != null){
			db.markDeleted((String) note.get("id"));
			if(AppPrefs.getToken(this) != null){
            	Intent syncIntent = new Intent("com.welriza.diarywithlock.SYNC_NOTES");
        		sendBroadcast(syncIntent);
        	}
		} else {
			db.deleteById((String)note.get("id")); 
		}
		resetForm();
		db.close();
		// Same RESULT_FIRST_USER result as saveNote, so the caller gets one signal for either
		// change.
		setResult(RESULT_FIRST_USER);
		CloudSyncManager.resetSync(appContext);
		finish();
		
	}
	
	/**
	 * Today's date in the same yyyy-MM-dd form as the date tag, used to tell whether the date was
	 * moved from its default.
	 */
	private String todayString(){
		Calendar c = Calendar.getInstance();
		String ds = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return ds;
	}
	
	/**
	 * For a new note, a non-empty trimmed title, a date other than today or a non-empty trimmed
	 * body counts as a change. For an existing note the raw, untrimmed text is compared with the
	 * stored title and body, so adding only trailing spaces counts as a change even though
	 * saveNote trims them. Relies on onCreate having set the date tag.
	 */
	final boolean hasChanges(){
		if(note == null){
			if(titleEditText.getText().toString().trim().length() > 0){
				return true;
			}
			Logger.logInfo(this, "Dates: "+dateEditText.getTag().toString() + " == "+todayString());
			if(dateEditText.getTag().toString().equals(todayString())){
				//do nothing we need also to check body when date is today...
			} else {
				return true;
			}
			if(bodyEditText.getText().toString().trim().length() > 0){
                return true;
            }
		} else {
			if( !titleEditText.getText().toString().equals(note.get("title"))
					|| !dateEditText.getTag().toString().equals(note.get("date"))
					|| !bodyEditText.getText().toString().equals(note.get("body")) 
					){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Called from onPause for new notes only. Prefs are cleared first so a field emptied since the
	 * last pause does not keep its old draft; then only a non-empty title, a date other than today
	 * and a non-empty body are stored, matching what onCreate restores.
	 */
	private void persistUnsavedData(){
		Logger.logInfo(appContext, "persistUnsavedData()");
		clearUnsavedData(appContext);
		if(titleEditText.getText().toString().trim().length() > 0){
			AppPrefs.setUnsavedTitle(appContext, titleEditText.getText().toString().trim());
		}
		String ds = (String) dateEditText.getTag();
		if(!todayString().equals(ds)){
			AppPrefs.setUnsavedDate(appContext, ds);
		}
		if(bodyEditText.getText().toString().trim().length() > 0){
			AppPrefs.setUnsavedNote(appContext, bodyEditText.getText().toString().trim());
		}
	}
	
	/**
	 * Clearing matters because onPause still runs after finish(): with empty fields and today's
	 * date, persistUnsavedData stores nothing, so a saved or deleted note does not come back as a
	 * draft.
	 */
	final void resetForm(){
		titleEditText.setText("");
		setToday();
		bodyEditText.setText("");
		clearUnsavedData(appContext);
	}
	
	
	/**
	 * Inserts a new row or overwrites the existing one by id, then raises the note-updated
	 * counter, starts CounterTask with note_added or note_updated, and asks for a sync when a
	 * token is stored.
	 */
	final void saveNote(){
		String title = titleEditText.getText().toString().trim();
		String body = bodyEditText.getText().toString().trim();
		String date = (String) dateEditText.getTag();
		
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("title", title);
		values.put("body", body);
		
		
		NoteDatabase db = new NoteDatabase(this);
		if(note == null){ 
			values.put("id", db.insertNote(values));
			// Only the insert path sends ACTION_CLEAR_SEARCH; editing sends no such broadcast.
			sendBroadcast(new Intent("com.welriza.diarywithlock.ACTION_CLEAR_SEARCH"));
		} else {
			values.put("id", (String) note.get("id"));
			// An update clears the synced column and carries over any rid, so the row keeps its
			// rid while its synced value is reset.
			values.putNull("synced");
			if(note.get("rid") != null){
				values.put("rid", (String)note.get("rid"));
			}
			db.saveNote(values);
		}
		db.close();
		// The counter is read, incremented and written back; the new value also gates the rating
		// screen below.
		int counter = AppPrefs.getNoteUpdatedCounter(this);
		counter += 1;
		AppPrefs.setNoteUpdatedCounter(appContext, counter);
		
		if(note == null){
			CounterTask.start(this, "note_added");
		} else {
			CounterTask.start(this, "note_updated");
		}
		
		if(AppPrefs.getToken(appContext) != null){
		    sendBroadcast(new Intent("com.welriza.diarywithlock.SYNC_NOTES"));
		}
		
		resetForm();
		
		// Example: with a network, rating not yet introduced and the counter going from 3 to 4, 4
		// > 3, so RateAndReviewActivity starts and resetSync is skipped; at a counter of 3 or less
		// resetSync runs instead.
		if(AppUtils.isNetworkAvailable(appContext)
				&& AppPrefs.isRatingIntroduced(appContext) == false
				&& counter > 3){
		    startActivity(new Intent(getBaseContext(), RateAndReviewActivity.class));
		} else {
			CloudSyncManager.resetSync(appContext);
		}
		setResult(RESULT_FIRST_USER);
		finish();
	}
	
	/**
	 * Calendar.MONTH is zero-based, so one is added to match setDate's one-based month.
	 */
	private void setToday(){
		Calendar c = Calendar.getInstance();
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Seeds the picker from the date tag. A month part of 03 parses to 3, and month-- turns it
	 * into 2 because the picker takes zero-based months; without a tag, today's date is used. The
	 * fragment is shown under the tag datepicker, which onCreate looks up after recreation.
	 */
	final void showDatePicker(){
		if(datePickerFragment == null){
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
		    int month = c.get(Calendar.MONTH) + 1;
		    int day = c.get(Calendar.DAY_OF_MONTH);
		    String date = (String) dateEditText.getTag();
		    if(date != null){
			    String[] dateParts = date.split("-");
			    year = Integer.parseInt(dateParts[0], 10);
			    month = Integer.parseInt(dateParts[1], 10);
			    day = Integer.parseInt(dateParts[2], 10);
		    }
		    month--;
		    datePickerFragment = com.fourmob.datetimepicker.date.DatePickerDialog.newInstance(this, year, month, day, false);
		    datePickerFragment.setVibrate(false);
		    datePickerFragment.setCloseOnSingleTapDay(false);
		}
		
		datePickerFragment.show(getSupportFragmentManager(), "datepicker");
	}
	
	/**
	 * The dialog is kept in deleteDialog; Yes goes to NoteDeleteConfirmListener and No only closes
	 * it.
	 */
	final void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.do_you_want_to_delete_this_note);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.yes, new NoteDeleteConfirmListener(this));
        builder.setNegativeButton(R.string.no, null);

        deleteDialog = builder.show();
    }

	/**
	 * Offered by handleBack when hasChanges is true; NoteDialogConfirmListener handles Yes and
	 * NoteDialogDiscardListener handles No.
	 */
	private void showSaveChangesDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(R.string.save_changes);
        builder.setPositiveButton(R.string.yes, new NoteDialogConfirmListener(this));
        builder.setNegativeButton(R.string.no, new NoteDialogDiscardListener(this));
        builder.show();
    }

	/**
	 * Rebuilds the palette: removes old children of emoji_lines, then fills three horizontal rows
	 * with ImageButtons. Each button shows one cell cut from the sheet4 drawable and is tagged
	 * with its emoji string for emojiClickListener.
	 */
	final void setupEmojiPalette(){
		  
		// 50dp converted to pixels for this display; every button shares one layout params object
		// with weight 1.
		int desired_width = (int) TypedValue.applyDimension(
				  TypedValue.COMPLEX_UNIT_DIP,
				  50,
				  getResources().getDisplayMetrics()
				);
		int desired_height = (int) TypedValue.applyDimension(
				  TypedValue.COMPLEX_UNIT_DIP,
				  50,
				  getResources().getDisplayMetrics()
				);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(desired_width, desired_height, 1.0f);
		
		LinearLayout parent = (LinearLayout)findViewById(R.id.emoji_lines);
		parent.removeAllViews();
		
		
		// Each comma-separated entry maps by position to one cell in the matching row of the
		// sprite sheet, so the order here must follow the sheet. Each row starts with 21 entries.
		String[] emojiStr = {
				"\uD83D\uDE00,\uD83D\uDE01,\uD83D\uDE02,\uD83D\uDE03,\uD83D\uDE04,\uD83D\uDE05,\uD83D\uDE06",
                "\uD83D\uDE09,\uD83D\uDE0A,\uD83D\uDE0B,\uD83D\uDE0E,\uD83D\uDE0D,\uD83D\uDE18,\uD83D\uDE17",
				"\uD83D\uDE19,\uD83D\uDE1A,\u263A,\uD83D\uDE42,\uD83D\uDE34,\uD83D\uDE07,\uD83D\uDC73",
				};
		emojiStr[0] += ",\uD83D\uDE14,\uD83D\uDE15,\uD83D\uDE16,\uD83D\uDC87,\uD83D\uDE37,\uD83D\uDC7B,\uD83D\uDC7D";
        emojiStr[1] += ",\uD83D\uDE1B,\uD83D\uDE32,\uD83D\uDE1E,\uD83D\uDE1F,\uD83D\uDE24,\uD83D\uDE22,\uD83D\uDE2D";
		 emojiStr[2] += ",\uD83D\uDE26,\uD83D\uDE27,\uD83D\uDE28,\uD83D\uDE29,\uD83D\uDE2C,\uD83D\uDE30,\uD83D\uDE31";
	 	 emojiStr[0] += ",\uD83D\uDE4F,\uD83D\uDCA9,\uD83C\uDF39,\uD83D\uDCAA,\uD83C\uDF85,\uD83C\uDF4C,\uD83C\uDF4D";
		 emojiStr[1] += ",\uD83D\uDC7F,\uD83D\uDC78,\uD83D\uDC82,\uD83D\uDC6E,\uD83D\uDC72,\uD83D\uDC77,\uD83C\uDF1E";
		 emojiStr[2] += ",\uD83D\uDC8B,\uD83D\uDC98,\u2764\uFE0F,\uD83D\uDC93,\uD83D\uDC94,\uD83D\uDC95,\uD83D\uDC96";
		
		// When getGpa returns a value, seven more groups of seven are appended to each row, giving
		// 70 entries per row.
		if(AppPrefs.getGpa(appContext) != null){
			emojiStr[0] += ",\uD83D\uDC41,\uD83D\uDC6B,\uD83D\uDC53,\uD83D\uDC8F,\uD83D\uDC54,\uD83D\uDC55,\uD83D\uDC56";
			emojiStr[1] += ",\uD83D\uDC57,\uD83D\uDC58,\uD83D\uDC59,\uD83D\uDC5A,\uD83D\uDC5B,\uD83D\uDC5C,\uD83D\uDC5D";
			emojiStr[2] += ",\u26BE,\uD83C\uDF92,\uD83D\uDC5E,\uD83D\uDC5F,\uD83D\uDC60,\uD83D\uDC61,\uD83D\uDC62";
			
			emojiStr[0] += ",\uD83D\uDC35,\uD83D\uDC12,\uD83D\uDC36,\uD83D\uDC15,\uD83D\uDC29,\uD83D\uDC3A,\uD83D\uDC31";
			emojiStr[1] += ",\uD83D\uDC08,\uD83D\uDC4C,\uD83D\uDC2F,\uD83D\uDC05,\uD83D\uDC06,\uD83D\uDC34,\uD83D\uDC0E";
			emojiStr[2] += ",\u270C,\uD83D\uDC2E,\uD83D\uDC02,\uD83D\uDC03,\uD83D\uDC04,\uD83D\uDC37,\uD83D\uDC16";
			
			emojiStr[0] += ",\uD83C\uDF56,\uD83C\uDF57,\uD83C\uDF54,\uD83C\uDF5F,\uD83C\uDF55,\uD83D\uDC3C,\uD83D\uDC18";
		    emojiStr[1] += ",\uD83D\uDC85,\uD83D\uDCA3,\uD83C\uDF72,\uD83C\uDF71,\uD83C\uDF58,\uD83C\uDF59,\uD83C\uDF5A";
		    emojiStr[2] += ",\uD83C\uDF5B,\uD83C\uDF5C,\uD83C\uDF5D,\uD83C\uDF60,\uD83C\uDF62,\uD83C\uDF63,\uD83C\uDF64";
			
			emojiStr[0] += ",\uD83C\uDF65,\uD83C\uDF61,\uD83C\uDF66,\uD83C\uDF67,\uD83C\uDF68,\uD83C\uDF69,\uD83C\uDF6A";
		    emojiStr[1] += ",\uD83C\uDF82,\uD83C\uDF70,\uD83C\uDF6B,\uD83C\uDF6C,\uD83C\uDF6D,\uD83C\uDF6E,\uD83C\uDF6F";
		    emojiStr[2] += ",\uD83C\uDF7C,\u2615,\uD83C\uDF75,\uD83C\uDF76,\uD83D\uDC23,\uD83C\uDF77,\uD83C\uDF78";
			
			emojiStr[0] += ",\uD83D\uDE94,\uD83D\uDE95,\uD83D\uDE96,\uD83D\uDE97,\uD83D\uDE98,\uD83D\uDE99,\uD83D\uDE9A";
		    emojiStr[1] += ",\uD83D\uDE9B,\uD83D\uDE9C,\uD83D\uDEB2,\u26FD,\uD83C\uDF0E,\uD83D\uDDFC,\uD83D\uDEA8";
		    emojiStr[2] += ",\uD83D\uDEA5,\uD83D\uDEA6,\uD83D\uDEA7,\u2693,\u26F5,\uD83D\uDEA3,\uD83D\uDEA4";
			
			emojiStr[0] += ",\uD83C\uDF83,\uD83C\uDF84,\uD83C\uDF86,\uD83C\uDF87,\u2728,\uD83C\uDF88,\uD83C\uDF89";
		    emojiStr[1] += ",\uD83C\uDF8A,\uD83C\uDF8B,\uD83C\uDF8C,\uD83C\uDF8D,\uD83C\uDF8E,\uD83C\uDF8F,\uD83C\uDF90";
		    emojiStr[2] += ",\uD83C\uDF91,\uD83C\uDF80,\uD83C\uDF81,\uD83D\uDDFD,\u2708,\uD83D\uDEC0,\uD83D\uDEBF";
			
			emojiStr[0] += ",\uD83C\uDFAC,\uD83C\uDF1E,\uD83D\uDCFA,\uD83D\uDCF7,\uD83D\uDCF8,\uD83D\uDCF9,\uD83D\uDCFC";
		    emojiStr[1] += ",\uD83D\uDD0D,\uD83D\uDD0E,\uD83D\uDD2C,\uD83D\uDD2D,\uD83D\uDCE1,\u2601,\uD83D\uDCA1";
		    emojiStr[2] += ",\uD83D\uDD26,\uD83C\uDFEE,\uD83D\uDCD4,\uD83D\uDCD5,\uD83D\uDCD6,\uD83D\uDCD7,\uD83D\uDCD8";
		}
		
		Logger.logDebug(appContext, "lenth: "+emojiStr[0].split(",").length);
		LinearLayout[] lines = new LinearLayout[3];
		for(int i = 0; i < 3; i++){
			lines[i] = new LinearLayout(this);
			lines[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			lines[i].setOrientation(LinearLayout.HORIZONTAL);
			lines[i].setGravity(Gravity.CENTER);
		}
		
		
		//to bitmap:
		int resourceid = getResources().getIdentifier("sheet4", "drawable", getPackageName());
		Bitmap spriteSheet = BitmapFactory.decodeResource(getResources(), resourceid);
		Logger.logDebug(appContext, "w: "+spriteSheet.getWidth() + " x "+spriteSheet.getHeight());
		// The sheet is split into three rows of equal height; cells are 115 px wide.
		int step_y = spriteSheet.getHeight() / 3;
		
		
	    int x = 0, y = 0;
	    int step_width = 115;

		// Each cell advances x by 124 (115 plus a 9 px gap), and after every seventh cell 9 more
		// are skipped. Cells 1 to 7 start at 0, 124, ..., 744, and cell 8 starts at 744 + 124 + 9
		// = 877.
		for(int i = 0; i < 3; i++){
		    int column = 1;
			y = i * step_y;
			// each row starts at the left edge of the sprite sheet
			x = 0;
			String[] emojiArray = emojiStr[i].split(",");
			for (String emoji : emojiArray) {    
				ImageButton emojiButton = new ImageButton(this);
				emojiButton.setMinimumWidth(desired_width);
		        
				emojiButton.setTag(emoji);
		        emojiButton.setOnClickListener(emojiClickListener);
		      
		        Logger.logDebug(appContext , "Start: "+ x +", "+y + ", step: x="+step_width + ", y="+step_y);
		        
		        // Bitmap.createBitmap throws if a cell reaches past the sheet's edge, so the sheet
		        // must be wide enough for every entry in the row.
		        emojiButton.setImageBitmap(Bitmap.createBitmap(spriteSheet, x, y, step_width, step_y));
		        emojiButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		        
		        emojiButton.setPadding(0, 0, 0, 0);
		        lines[i].addView(emojiButton, layoutParams);

		        x += step_width + 9;
		        
		        if(column % 7 == 0){
		        	x += 9;//empty space
		        }
		        column++;
		    }
			parent.addView(lines[i]);
		}
		
		// Without a getGpa value, an upgrade button using NoteUpgradeButtonClickListener is
		// appended to the last row, after its emoji buttons.
		if(AppPrefs.getGpa(appContext) == null){
			int backgroundcolor = Color.parseColor(AppPrefs.getThemeColor(appContext));
			backgroundcolor = Color.parseColor("#EEEEEE");
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					desired_height,
					1.0f);
			Button upgradeButton = new Button(this);
			upgradeButton.setTextSize(10.0f);
			upgradeButton.setBackgroundColor(backgroundcolor);
			
			upgradeButton.setOnClickListener(new NoteUpgradeButtonClickListener(this));
			lines[2].addView(upgradeButton,lp);
		}
	}

	/**
	 * Wraps a string resource in a black font tag so it can serve as setError text.
	 */
	protected Spanned getHtmlText(int stringid) {
		return Html.fromHtml("<font color='black'>"+getText(stringid)+"</font>");
	}

	
	/**
	 * The picker reports a zero-based month, so month+1 is passed to setDate and also used to
	 * build the zero-padded tag.
	 */
	@Override
	public void onDateSet(com.fourmob.datetimepicker.date.DatePickerDialog dialog, int year, int month, int day) {
		setDate(year, month+1, day);
		//set tag in a different way:
		
		String dateString = year+"-";
		
		if( month+1 < 10){
			dateString += "0";
		}
		
		dateString += (month + 1) +"-";
		
		if(day < 10){
			dateString += "0";
		}
		dateString += day;
			
		dateEditText.setTag(dateString);
		
	}
	
	
	
	/**
	 * A visible emoji palette takes the first back press and is hidden; only after that does
	 * handleBack run.
	 */
	@Override
	public void onBackPressed() {
		if(findViewById(R.id.emoji_palette).getVisibility() == View.VISIBLE){
			findViewById(R.id.emoji_palette).setVisibility(View.GONE);
		} else {
			handleBack();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note);
		 
		
		String themeColor = AppPrefs.getThemeColor(this);
		
		View rootLayout = findViewById(R.id.root);
		
		// Fallback colour for when the stored theme colour cannot be parsed; the parse exception
		// is swallowed.
		int backgroundcolor = Color.parseColor("#ffce00");
		try {
			backgroundcolor = Color.parseColor(themeColor);
		} catch(Exception e){
		}
		rootLayout.getRootView().setBackgroundColor(backgroundcolor);
		

        appContext = getBaseContext();

		// A missing id extra leaves note null and opens the screen for a new note.
		String id = getIntent().getStringExtra("id");
		
		if(id != null){
			NoteDatabase db = new NoteDatabase(this);
			note = db.getById(id);
			db.close();
		} 
		
		titleEditText = (EditText)findViewById(R.id.title);
		
		int textsize = AppPrefs.getTextSize(this);
        int textcolor = Color.parseColor(AppPrefs.getTextColorNew(appContext));
        
        titleEditText.setTextColor(textcolor);
        titleEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
		
		dateEditText = (EditText)findViewById(R.id.date);
		
		dateEditText.setTextColor(textcolor);
		dateEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
		
		bodyEditText = (EditText)findViewById(R.id.body);
		
		bodyEditText.setTextColor(textcolor);
		bodyEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
		

        deleteButton = (ImageView) findViewById(R.id.tb_delete);
        saveButton = (Button)findViewById(R.id.save);
        
        ImageView shareButton = (ImageView) findViewById(R.id.tb_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new NoteShareClickListener(this));

        
        TextView title = (TextView) findViewById(R.id.tb_title);
        title.setText(R.string.write_your_note);
        findViewById(R.id.tb_back).setOnClickListener(new NoteBackClickListener(this));

        // Delete is offered only for an existing note, which deleteNote depends on.
        if(note != null){
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new NoteDeleteClickListener(this));
        }
		
        titleEditText.addTextChangedListener(new TitleTextWatcher(this));
        
        final View emojiPalette = findViewById(R.id.emoji_palette);
        
		ImageButton emojiToggle = (ImageButton)findViewById(R.id.emoji_toggle);
		
		// The emoji toggle is hidden when getGpa returns null on API levels below 16.
		if(AppPrefs.getGpa(appContext) == null && Build.VERSION.SDK_INT < 16) {
			emojiToggle.setVisibility(View.GONE);
		}
		
		final View.OnClickListener hideEmoji = new HideViewOnClickListener(this, emojiPalette);
        
        titleEditText.setOnFocusChangeListener(new TitleFocusListener(this, emojiPalette));
        bodyEditText.setOnFocusChangeListener(new ContentFocusListener(this, emojiPalette));
		bodyEditText.setOnClickListener(hideEmoji);
		titleEditText.setOnClickListener(hideEmoji);
		findViewById(R.id.date_layout).setOnClickListener(new NoteDatePickerClickListener(this));

		titleEditText.setOnEditorActionListener(new NoteTitleEditorActionListener(this));
				
		findViewById(R.id.date_icon).setOnClickListener(new NoteDatePickerClickListener(this));
		findViewById(R.id.date).setOnClickListener(new NoteDatePickerClickListener(this));
		
		//input length restriction
		InputFilter[] filterArray = new InputFilter[1];
        // Only the body is limited in length, by the max_length_edittext integer resource.
        filterArray[0] = new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_edittext));
        bodyEditText.setFilters(filterArray);
		
		      
        Typeface selectedFont = FontUtils.getSavedFont(this);
        
        dateEditText.setTypeface(selectedFont);
        titleEditText.setTypeface(selectedFont);
        bodyEditText.setTypeface(selectedFont);
        
        bodyEditText.setOnEditorActionListener(new NoteBodyEditorActionListener(this));
        bodyEditText.addTextChangedListener(new BodyTextWatcher(this));
		
		saveButton.setOnClickListener(new NoteSaveClickListener(this));

		
		// New notes restore the draft from AppPrefs. A draft date sets both the display text and
		// the tag; without one, today is set.
		if(note == null){ //new note
			
			if(AppPrefs.getUnsavedTitle(appContext) != null){
				titleEditText.setText(AppPrefs.getUnsavedTitle(appContext));
			}
			
			if(AppPrefs.getUnsavedNote(appContext) != null){
				bodyEditText.setText(AppPrefs.getUnsavedNote(appContext));
			}
			
			if(AppPrefs.getUnsavedDate(appContext) != null){
				String dateString = AppPrefs.getUnsavedDate(appContext);
				dateEditText.setText(formatDate(dateString));
				dateEditText.setTag(dateString);
			} else {
				setToday();
			}
		} else {
			titleEditText.setText( (CharSequence) note.get("title"));
			dateEditText.setText(formatDate((String) note.get("date")));
			bodyEditText.setText((CharSequence) note.get("body"));
			// The tag gets the stored date string unchanged, so hasChanges and validateInput
			// compare against exactly what the database holds.
			dateEditText.setTag(note.get("date")); //update tag
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		
		emojiToggle.setOnClickListener(new NoteToggleVisibilityClickListener(this, emojiPalette));
		
		focusedEditText = titleEditText;

		setupEmojiPalette();
		// Runs after setup so focus starts on the dummy view rather than on one of the edit texts.
		findViewById(R.id.dummy).requestFocus();
		
		// Without a getGpa value and with a network, the premium button is shown and
		// NoteHideViewRunnable is posted with it to run after 10000 ms.
		if(AppPrefs.getGpa(appContext) == null
            && AppUtils.isNetworkAvailable(appContext)){
            final View premiumButton = findViewById(R.id.premium_button);
            premiumButton.setVisibility(View.VISIBLE);
            premiumButton.setOnClickListener(new NoteUpgradeClickListener(this));
			// get handler
			Handler handler = new Handler();

			// post delayed runnable
			handler.postDelayed(new NoteHideViewRunnable(this, premiumButton), 10000);

		}
		// One receiver handles both the premium upgrade and exit actions; onDestroy unregisters
		// it.
		receiver = new NoteBroadcastReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.welriza.diarywithlock.ACTION_PREMIUM_UPGRADE"));
		registerReceiver(receiver, new IntentFilter("com.welriza.diarywithlock.EXIT"));
        
		// After recreation the fragment manager may restore the picker under datepicker. This
		// activity is set as its listener again, so a chosen date reaches the new instance's
		// fields.
		if(savedInstanceState != null){
	        com.fourmob.datetimepicker.date.DatePickerDialog picker =
	        		(com.fourmob.datetimepicker.date.DatePickerDialog)getSupportFragmentManager().findFragmentByTag("datepicker");

	        if (picker != null) {
	            picker.setOnDateSetListener(this);
	        }
		}

		CloudSyncManager.configureSync(this, true, false);
        
        Logger.logDebug(appContext, "Note: "+id);
	}
	
	
	
	/**
	 * If unregisterReceiver throws IllegalArgumentException because the receiver is not
	 * registered, the exception is ignored.
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				
			}
		}
		
	}
	
	
	/**
	 * Drafts are kept only for new notes; edits to an existing note are not persisted on pause.
	 * The code-lock interaction timer is reset after the superclass call.
	 */
	@Override
	public void onPause() {
		
		if(note == null){
			persistUnsavedData();
		}
		super.onPause();
		CodelockActivity.resetInteractionTimer(this);
        
	}

	
	/**
	 * Checks lockIfIdle each time the screen returns, paired with the timer reset in onPause.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		CodelockActivity.lockIfIdle(this);
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * A date dialog still showing at stop is dismissed and its reference dropped.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if(datePickerDialog != null){
			if(datePickerDialog.isShowing()){
				datePickerDialog.dismiss();
				datePickerDialog = null;
			}
		}
	}

    /**
     * On emoji click
     */
    private View.OnClickListener emojiClickListener = new NoteInsertTagClickListener(this);
}
