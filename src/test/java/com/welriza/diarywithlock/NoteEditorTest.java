/*
 * Drives NoteActivity through its views and checks the NoteDatabase rows, result code and intents
 * it leaves behind. Each test opens the screen with an id extra, null for a new note, and starts
 * offline; the rate prompt test restores the saved network. Dates come from a DatePickerDialog
 * shown as the datepicker fragment: openPicker clicks the date field and idles the looper, pick
 * sets the date and presses OK. Notes inserted directly may carry a rid, with synced set to the
 * same value.
 */
package com.welriza.diarywithlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.welriza.diarywithlock.activity.NoteActivity;
import com.welriza.diarywithlock.activity.RateAndReviewActivity;
import com.welriza.diarywithlock.adapter.NoteDatabase;
import com.welriza.diarywithlock.base.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing, editing, deleting and sharing a note on the note screen, and the rate prompt after saves. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditorTest {

    private Context context;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void offline() {
        context = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the rate prompt test can go back online; every test starts with no active
        // network.
        network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void writeNoteWithDateAndEmojiThenSave() {
        NoteActivity activity = open(null);
        // The picker's month is 0-based, so 2 means March and the tag holds 2024-03-07; the
        // visible text is formatted and only checked for the year.
        pickDate(activity, 2024, 2, 7);
        EditText date = field(activity, R.id.date);
        assertEquals("2024-03-07", date.getTag());
        assertTrue(date.getText().toString().contains("2024"));
        field(activity, R.id.title).setText("Trip");
        EditText body = field(activity, R.id.body);
        body.requestFocus();
        body.setText("Sunny day");
        // The cursor sits after "Sunny", so the first emoji goes in there and the space stays
        // after it.
        body.setSelection(5);
        activity.findViewById(R.id.emoji_toggle).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emoji_palette).getVisibility());
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.emoji_lines)).getChildAt(0);
        firstRow.getChildAt(0).performClick();
        assertEquals("Sunny\uD83D\uDE00 day", body.getText().toString());
        // the free palette: three rows of 21, the upgrade button closing the last
        ViewGroup lastRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.emoji_lines)).getChildAt(2);
        assertEquals(21, firstRow.getChildCount());
        assertTrue(lastRow.getChildAt(21) instanceof Button);

        activity.findViewById(R.id.save).performClick();
        // A saved note finishes the screen with result code 1.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNotNull(db().findId("Trip", "2024-03-07", "Sunny\uD83D\uDE00 day"));
    }

    @Test
    public void blankBodyIsRefusedAndTypingClearsTheMark() {
        NoteActivity activity = open(null);
        EditText body = field(activity, R.id.body);
        // Whitespace alone counts as an empty body: the field gets an error, a toast shows and the
        // screen stays open.
        body.setText("   ");
        activity.findViewById(R.id.save).performClick();
        assertEquals("Mandatory", body.getError().toString());
        assertEquals("Mandatory", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Any typing clears the error.
        body.append("x");
        assertNull(body.getError());
    }

    @Test
    public void duplicateIsRefusedButUnchangedNoteSavesOverItself() {
        // An existing note dated today, the date a new note starts with.
        String id = insert(null, today(), "Trip", "Sunny");
        NoteActivity activity = open(null);
        // Title and body are trimmed before the duplicate check, so "Trip " and " Sunny" match the
        // stored note.
        field(activity, R.id.title).setText("Trip ");
        field(activity, R.id.body).setText(" Sunny");
        activity.findViewById(R.id.save).performClick();
        assertEquals("Duplicate entry", field(activity, R.id.body).getError().toString());
        assertFalse(activity.isFinishing());

        // The same note saved unchanged is not a duplicate of itself and leaves one row.
        NoteActivity editor = open(id);
        editor.findViewById(R.id.save).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(1, db().searchNotes(null, null).size());
    }

    @Test
    public void newNoteDraftSurvivesLeavingTheScreen() {
        ActivityController<NoteActivity> first = Robolectric.buildActivity(NoteActivity.class, intent(null)).setup();
        pickDate(first.get(), 2023, 11, 24);
        field(first.get(), R.id.title).setText(" Draft ");
        field(first.get(), R.id.body).setText("Half written");
        // Destroying the screen without saving keeps a draft for the next new note.
        first.pause().stop().destroy();

        ActivityController<NoteActivity> second = Robolectric.buildActivity(NoteActivity.class, intent(null)).setup();
        // The title comes back trimmed, and month 11 from the picker is stored as December.
        assertEquals("Draft", field(second.get(), R.id.title).getText().toString());
        assertEquals("Half written", field(second.get(), R.id.body).getText().toString());
        assertEquals("2023-12-24", field(second.get(), R.id.date).getTag());
        // a field emptied since the last pause does not come back
        field(second.get(), R.id.title).setText("");
        second.pause().resume();
        assertNull(AppPrefs.getUnsavedTitle(context));
        // a saved note leaves no draft behind
        second.get().findViewById(R.id.save).performClick();
        second.pause().stop().destroy();
        // After the save, a new note opens with an empty body.
        assertEquals("", field(open(null), R.id.body).getText().toString());
    }

    @Test
    public void editSavesChangesKeepingTheServerId() {
        String id = insert("r1", "2024-01-02", "Old", "Old body");
        NoteActivity activity = open(id);
        assertEquals("Old body", field(activity, R.id.body).getText().toString());
        field(activity, R.id.body).setText("New body");
        DatePickerDialog picker = openPicker(activity);
        DatePicker opened = picker.getDatePicker();
        // the picker opens at the note's own date, its month 0-based
        assertEquals("2024 0 2", opened.getYear() + " " + opened.getMonth() + " " + opened.getDayOfMonth());
        // Month 5 is June, so the stored date is 2024-06-30.
        pick(picker, 2024, 5, 30);
        activity.findViewById(R.id.save).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        Map note = db().getById(id);
        assertEquals("New body", note.get("body"));
        assertEquals("2024-06-30", note.get("date"));
        // The server id stays, while synced goes null so the next sync sends the change.
        assertEquals("r1", note.get("rid"));
        assertNull(note.get("synced"));
    }

    @Test
    public void backWithChangesAsksToSave() {
        String id = insert(null, "2024-01-02", "Old", "Old body");
        NoteActivity discarding = open(id);
        field(discarding, R.id.body).setText("Changed");
        discarding.onBackPressed();
        // Discarding leaves the stored body as it was; saving stores the new one.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(discarding.isFinishing());
        assertEquals("Old body", db().getById(id).get("body"));

        NoteActivity saving = open(id);
        field(saving, R.id.body).setText("Changed");
        saving.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(saving.isFinishing());
        assertEquals("Changed", db().getById(id).get("body"));
    }

    @Test
    public void backFirstClosesPaletteThenLeavesWithoutAskingWhenUnchanged() {
        NoteActivity activity = open(null);
        activity.findViewById(R.id.emoji_toggle).performClick();
        // The first back only closes the emoji palette; the second leaves, and no dialog shows
        // since nothing changed.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.emoji_palette).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deleteKeepsSyncedNoteMarkedAndRemovesLocalOne() {
        String synced = insert("r1", "2024-01-02", "A", "Kept for sync");
        String local = insert(null, "2024-01-03", "B", "Local only");
        delete(synced);
        delete(local);
        // A note with a rid is kept with deleted set to 1 so a sync can report it, while a
        // local-only note is removed; searchNotes returns neither.
        assertEquals("1", db().getById(synced).get("deleted"));
        assertNull(db().getById(local));
        assertTrue(db().searchNotes(null, null).isEmpty());
    }

    @Test
    public void shareSendsBodyWithTitleAsSubjectAndRefusesEmptyBody() {
        NoteActivity activity = open(null);
        activity.findViewById(R.id.tb_share).performClick();
        assertEquals("Mandatory", field(activity, R.id.body).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        field(activity, R.id.title).setText("Trip");
        field(activity, R.id.body).setText("Sunny");
        activity.findViewById(R.id.tb_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Trip", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text starts with the body and a newline; only that start is checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sunny\n"));
    }

    @Test
    public void ratePromptOpensAfterFourthSaveWhenOnlineAndNotIntroduced() {
        // Counter at 3 and offline: this save is the fourth but starts no prompt.
        AppPrefs.setNoteUpdatedCounter(context, 3);
        assertNull(save("Offline fourth"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Online from 2: the third save starts nothing and the fourth starts the rate screen;
        // opening that screen marks the rating introduced, so the fifth save starts nothing.
        AppPrefs.setNoteUpdatedCounter(context, 2);
        assertNull(save("Third"));
        Intent rate = save("Fourth");
        assertEquals(RateAndReviewActivity.class.getName(), rate.getComponent().getClassName());
        Robolectric.buildActivity(RateAndReviewActivity.class, rate).setup();
        assertNull(save("Fifth"));
    }

    /**
     * Saves a new note with this body and returns whatever activity the save started, or null.
     */
    private Intent save(String body) {
        NoteActivity activity = open(null);
        field(activity, R.id.body).setText(body);
        activity.findViewById(R.id.save).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private void delete(String id) {
        NoteActivity activity = open(id);
        activity.findViewById(R.id.tb_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // A deletion also finishes with result code 1.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private static void pickDate(Activity activity, int year, int month, int day) {
        pick(openPicker(activity), year, month, day);
    }

    private static DatePickerDialog openPicker(Activity activity) {
        activity.findViewById(R.id.date).performClick();
        // The date picker is a DialogFragment; idling lets its transaction run so the dialog
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        return (DatePickerDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("datepicker")).getDialog();
    }

    private static void pick(DatePickerDialog dialog, int year, int month, int day) {
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener run before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Runs the looper so the button's handler has taken effect before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NoteActivity open(String id) {
        return Robolectric.buildActivity(NoteActivity.class, intent(id)).setup().get();
    }

    private Intent intent(String id) {
        return new Intent(context, NoteActivity.class).putExtra("id", id);
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    private NoteDatabase db() {
        return new NoteDatabase(context);
    }

    private String insert(String rid, String date, String title, String body) {
        ContentValues values = new ContentValues();
        values.put("rid", rid);
        // Synced gets the rid, so a note with a rid counts as synced and one without as never
        // sent.
        values.put("synced", rid);
        values.put("date", date);
        values.put("title", title);
        values.put("body", body);
        return db().insertNote(values);
    }

    private static String today() {
        // The same yyyy-MM-dd form as the date tags and stored dates.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
