/*
 * Drives the note list screen under Robolectric by seeding rows straight into NoteDatabase before
 * the activity starts, then reading what the list shows. Rows are rendered through the list's
 * adapter to read their titles. The main looper is advanced so that work the activity posts or
 * delays has run before a test checks the views. The search helper fills in the search dialog and
 * submits it in one of two ways, so tests cover both the keyboard key and the button. The
 * back-press tests check a staged order: an active search is cleared first, and only later presses
 * lead to the exit hint and finishing.
 */
package com.welriza.diarywithlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welriza.diarywithlock.activity.NoteActivity;
import com.welriza.diarywithlock.activity.NoteListActivity;
import com.welriza.diarywithlock.adapter.NoteDatabase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The note list: its notes, empty view, new-note button, search and back. */
@RunWith(RobolectricTestRunner.class)
public class NoteListTest {
    /**
     * The same application context that insert uses, so the NoteDatabase built here sees the rows
     * the tests insert.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes one row with date, title and body columns and returns the id string from insertNote.
     * Tests pass that id to markDeleted, or compare it with the "id" extra of the intent that
     * opens the note. It is static, so it needs no test instance.
     */
    static String insert(String date, String title, String body) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("title", title);
        values.put("body", body);
        return new NoteDatabase(RuntimeEnvironment.getApplication()).insertNote(values);
    }

    /**
     * setup() creates, starts and resumes the activity. Letting two seconds of main-looper time
     * pass afterwards runs anything the activity delayed during startup, before the caller reads
     * any view.
     */
    static NoteListActivity start() {
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return list;
    }

    /**
     * R.id.lista is the ListView that holds the notes; the empty-state views are separate ids.
     */
    private static ListView notes(Activity list) {
        return (ListView) list.findViewById(R.id.lista);
    }

    /**
     * Builds the row straight from the adapter with no recycled view, so a title can be read even
     * though the test never lays out the ListView's children.
     */
    private static String title(ListView notes, int position) {
        View row = notes.getAdapter().getView(position, null, notes);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /** Searches through the list's search dialog, by its keyboard key or its Search button. */
    private static AlertDialog search(Activity list, String text, String year, boolean byKey) {
        list.findViewById(R.id.search).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText query = (EditText) dialog.findViewById(R.id.search_text);
        query.setText(text);
        Spinner years = (Spinner) dialog.findViewById(R.id.search_year);
        // With year null the loop never runs and the spinner keeps its current selection, which
        // lets a test search by text alone. A year that is not among the spinner's items also
        // leaves the selection unchanged.
        for (int i = 0; year != null && i < years.getCount(); i++) {
            if (year.equals(years.getItemAtPosition(i))) {
                years.setSelection(i);
            }
        }
        // IME_ACTION_SEARCH goes through the EditText's editor-action path, the same as the
        // keyboard's search key; the other branch presses the positive button instead.
        if (byKey) {
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Runs whatever the submit posted, so the caller sees the filtered list rather than the
        // old one.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void listShowsNotesNewestFirstAndOpensThem() {
        // Two notes share 2024-01-10, and the one inserted later must come first. The expected
        // order is therefore newest date first, and among equal dates the later insert first:
        // "Later that day", "January", "December", "May".
        insert("2023-05-20", "May", "b1");
        insert("2024-01-10", "January", "b2");
        String newest = insert("2024-01-10", "Later that day", "b3");
        insert("2023-12-31", "December", "b4");
        NoteListActivity list = start();
        ListView notes = notes(list);

        assertEquals(4, notes.getCount());
        assertEquals("Later that day", title(notes, 0));
        assertEquals("January", title(notes, 1));
        assertEquals("December", title(notes, 2));
        assertEquals("May", title(notes, 3));
        // Row 3 is the May note; its indicator takes the R.color.may colour and its month label is
        // the upper-case "MAY".
        View row = notes.getAdapter().getView(3, null, notes);
        assertEquals(context.getResources().getColor(R.color.may),
                ((ColorDrawable) row.findViewById(R.id.indicator).getBackground()).getColor());
        assertEquals("MAY", ((TextView) row.findViewById(R.id.month)).getText().toString());

        // Clicking row 0 must start NoteActivity for a result, carrying the id returned by the
        // matching insert.
        notes.performItemClick(notes.getAdapter().getView(0, null, notes), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NoteActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(newest, open.intent.getStringExtra("id"));
        // coming back from the note reloads the list
        insert("2024-02-01", "Written meanwhile", "b5");
        // The note is inserted before the result arrives, so seeing it at the top shows that the
        // list re-reads the database on return instead of keeping its old rows.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, null);
        assertEquals("Written meanwhile", title(notes, 0));

        // The new-note button opens the editor with no id extra and request code 13, unlike the
        // row click, which passes an id.
        View newNote = list.findViewById(R.id.new_note);
        assertEquals(View.VISIBLE, newNote.getVisibility());
        newNote.performClick();
        open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NoteActivity.class.getName(), open.intent.getComponent().getClassName());
        assertFalse(open.intent.hasExtra("id"));
        assertEquals(13, open.requestCode);
    }

    @Test
    public void emptyDiaryShowsItsButtonAndMenuHint() {
        // The row exists but is marked deleted, so the diary counts as empty and the empty view
        // must show in place of the list.
        String gone = insert("2024-01-10", "Deleted", "b");
        new NoteDatabase(context).markDeleted(gone);
        NoteListActivity list = start();
        View menu = list.findViewById(R.id.left_drawer);
        // with fewer than two notes the menu opens by itself at the start
        assertEquals(View.VISIBLE, menu.getVisibility());
        // While the menu is open, back closes it rather than leading toward exit.
        list.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());

        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_diary).getVisibility());
        assertEquals(View.GONE, notes(list).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.no_matches_text).getVisibility());
        // The instructions link in the empty view opens the menu again.
        list.findViewById(R.id.settings_instructions).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // getNextStartedActivity is used here, not the for-result variant, and the intent must
        // carry no id.
        list.findViewById(R.id.empty_diary_button).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), open.getComponent().getClassName());
        assertNull(open.getStringExtra("id"));
    }

    @Test
    public void searchByTextAndYearThenViewAll() {
        // Three live notes over 2023 and 2024, plus a deleted 2022 note whose title also matches
        // "rome". That deleted note must stay out of both the results and the year list, so the
        // spinner holds three items: "All", then one entry each for 2024 and 2023.
        insert("2023-03-05", "Trip to Rome", "sun");
        insert("2024-02-01", "Rome again", "rain");
        insert("2024-02-02", "Home", "quiet");
        new NoteDatabase(context).markDeleted(insert("2022-01-01", "Rome, deleted", "x"));
        NoteListActivity list = start();

        // Surrounding spaces and lower case are in the query. Only "Rome again" is left, because
        // "Trip to Rome" is from 2023 and "Home" does not contain "rome"; this means matching
        // ignores case and trims the text.
        AlertDialog dialog = search(list, "  rome ", "2024", false);
        Spinner years = (Spinner) dialog.findViewById(R.id.search_year);
        // "All" comes first and 2023 is at index 2, so the years run newest first after it.
        assertEquals(3, years.getCount());
        assertEquals("All", years.getItemAtPosition(0));
        assertEquals("2023", years.getItemAtPosition(2));
        assertEquals(1, notes(list).getCount());
        assertEquals("Rome again", title(notes(list), 0));

        // the dialog opens again with the current search
        list.findViewById(R.id.search).performClick();
        // Reopening the dialog shows the trimmed query and the selected year, not the raw text
        // that was typed.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("rome", ((EditText) dialog.findViewById(R.id.search_text)).getText().toString());
        assertEquals("2024", ((Spinner) dialog.findViewById(R.id.search_year)).getSelectedItem());
        // The negative button drops the search, so all three live notes are listed again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, notes(list).getCount());
    }

    @Test
    public void noMatchesTextShowsAllNotesAgain() {
        insert("2024-02-02", "Home", "quiet");
        insert("2024-02-03", "Work", "busy");
        NoteListActivity list = start();

        // Submitting by key must close the dialog. Because notes exist, no matches shows the
        // no-matches text and not the empty-diary view.
        AlertDialog dialog = search(list, "nothing like it", "All", true);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_matches_text).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.empty_diary).getVisibility());

        // The clear-search control restores both notes and makes the ListView visible again.
        list.findViewById(R.id.clear_search).performClick();
        assertEquals(2, notes(list).getCount());
        assertEquals(View.VISIBLE, notes(list).getVisibility());
    }

    @Test
    public void backClearsTextOrYearSearchThenAsksForASecondTapToExit() {
        insert("2023-02-02", "Home", "quiet");
        insert("2024-02-03", "Work", "busy");
        NoteListActivity list = start();

        // A text-only search (year null keeps the spinner as it was), and then a year-only search
        // with empty text. After each one, a single back press restores both notes.
        search(list, "none", null, true);
        list.onBackPressed();
        assertEquals(2, notes(list).getCount());
        search(list, "", "2023", true);
        assertEquals(1, notes(list).getCount());
        list.onBackPressed();
        assertEquals(2, notes(list).getCount());
        // A full second passes with no toast and the activity still running, so clearing a search
        // does not count as the first exit tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(list.isFinishing());

        // Only once no search is left does back show the hint; the press after it finishes the
        // activity.
        list.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Tap back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void secondBackBeforeTheHintExitsWithoutIt() {
        // Two notes are inserted so that the menu does not open by itself at start; the first back
        // press then goes straight to the exit handling.
        insert("2024-02-02", "One", "1");
        insert("2024-02-03", "Two", "2");
        NoteListActivity list = start();
        list.onBackPressed();
        // The second press comes before any looper time passes. The activity must then finish, and
        // no toast is ever shown, even after a second has gone by.
        list.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(list.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
