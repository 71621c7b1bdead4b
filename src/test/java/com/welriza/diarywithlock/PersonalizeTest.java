/*
 * Checks that colour, text size and font chosen on the personalize screen are saved and then show
 * on the note list, the note editor and other screens. The tests use statically imported steps to
 * start activities, click views and answer the latest dialog. Colours are read back from each
 * window's decor-view background. Leaving the screen after a change asks whether to save: yes
 * stores the change and no keeps the stored theme. With nothing changed, the screen finishes
 * without asking.
 */
package com.welriza.diarywithlock;

import static com.welriza.diarywithlock.SettingsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welriza.diarywithlock.activity.NoteActivity;
import com.welriza.diarywithlock.activity.NoteListActivity;
import com.welriza.diarywithlock.activity.PersonalizeActivity;
import com.welriza.diarywithlock.activity.ReminderActivity;
import com.welriza.diarywithlock.adapter.NoteDatabase;
import com.welriza.diarywithlock.base.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Colours and style: background, text colour, size and font, saved for the list and the notes. */
@RunWith(RobolectricTestRunner.class)
public class PersonalizeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Throws ClassCastException if the window background is anything other than a ColorDrawable,
     * so each call also checks that a plain colour was applied.
     */
    private static int background(Activity activity) {
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    /** Sets red, green and blue in the colour picker the button opens (bars after the alpha bar), then OK. */
    private static void pick(Activity personalize, int button, int... rgb) {
        // The offset i + 2 puts rgb[0], rgb[1] and rgb[2] on children 2, 3 and 4 of the first
        // child of the custom view. For example, 0x11, 0x22, 0x33 becomes the text colour
        // 0xFF112233 that the first test checks. Fewer than three values throws
        // ArrayIndexOutOfBoundsException.
        click(personalize, button);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup bars = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            ((SeekBar) bars.getChildAt(i + 2)).setProgress(rgb[i]);
        }
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void savedStyleAppliesToListAndNotes() throws Exception {
        holdTasks();
        ContentValues note = new ContentValues();
        note.put("date", "2024-03-07");
        note.put("title", "Title");
        note.put("body", "Body");
        new NoteDatabase(context).insertNote(note);
        Activity list = start(NoteListActivity.class);
        ListView drawer = (ListView) list.findViewById(R.id.left_drawer);
        // Every drawer row is rendered from the adapter, and the row tagged "style" is clicked.
        // The idle(250) below lets the activity it starts show up, so that next() can return its
        // intent.
        for (int i = 0; i < drawer.getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if ("style".equals(row.getTag())) {
                drawer.performItemClick(row, i, i);
            }
        }
        idle(250);
        Intent opened = next();
        Activity personalize = start(opened);

        // The swatch tagged "#df1a86" sets the background that later reads back as 0xFFDF1A86 on
        // both the list and the editor.
        personalize.getWindow().getDecorView().findViewWithTag("#df1a86").performClick();
        pick(personalize, R.id.change_text, 0x11, 0x22, 0x33);
        ((SeekBar) personalize.findViewById(R.id.seekbar)).setProgress(5);
        // The progress of 5 set just above must appear as a body text size of 22 in the editor.
        // Position 2 in the font list must give Typeface.SERIF.
        click(personalize, R.id.select_font);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 2, 0);
        click(personalize, R.id.default_view);
        assertTrue(personalize.isFinishing());

        // The result is RESULT_CANCELED, yet the list must still pick up the new background, text
        // colour and font. The saved style therefore applies whatever result code comes back.
        shadowOf(list).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals(0xFFDF1A86, background(list));
        ListView rows = (ListView) list.findViewById(R.id.lista);
        TextView title = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.title);
        assertEquals(0xFF112233, title.getCurrentTextColor());
        assertEquals(Typeface.SERIF, title.getTypeface());

        Activity editor = start(NoteActivity.class);
        TextView body = (TextView) editor.findViewById(R.id.body);
        assertEquals(0xFFDF1A86, background(editor));
        assertEquals(0xFF112233, body.getCurrentTextColor());
        assertEquals(22f, body.getTextSize(), 0.01f);
        assertEquals(Typeface.SERIF, body.getTypeface());
    }

    @Test
    public void leavingWithPickedBackgroundAsksAndYesSaves() {
        Activity personalize = start(PersonalizeActivity.class);
        pick(personalize, R.id.change_bg, 0x12, 0x34, 0x56);
        // The picked colour shows on the personalize screen at once, before anything is saved. It
        // then appears on ReminderActivity only after yes is answered.
        assertEquals(0xFF123456, background(personalize));
        click(personalize, R.id.tb_back);
        assertEquals("Save changes", question());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(personalize.isFinishing());
        assertEquals(0xFF123456, background(start(ReminderActivity.class)));
    }

    @Test
    public void answeringNoDropsChangesAndNoChangeDoesNotAsk() {
        Activity personalize = start(PersonalizeActivity.class);
        // A swatch is clicked and then no is answered, so the stored theme stays at its default
        // "#ffce00".
        personalize.getWindow().getDecorView().findViewWithTag("#213f99").performClick();
        personalize.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(personalize.isFinishing());
        assertEquals("#ffce00", AppPrefs.getThemeColor(context));

        // Clears the dialog from the first half; otherwise question() would still report the
        // earlier save prompt.
        ShadowAlertDialog.reset();
        personalize = start(PersonalizeActivity.class);
        personalize.onBackPressed();
        assertNull(question());
        assertTrue(personalize.isFinishing());
    }

    @Test
    public void storedThemeThatIsNoColourShowsTheDefault() {
        // "sepia" is no colour string, and every screen falls back to 0xFFFFCE00, the same default
        // as "#ffce00".
        AppPrefs.setTheme(context, "sepia");
        assertEquals(0xFFFFCE00, background(start(NoteListActivity.class)));
        assertEquals(0xFFFFCE00, background(start(NoteActivity.class)));
        assertEquals(0xFFFFCE00, background(start(PersonalizeActivity.class)));
    }
}
