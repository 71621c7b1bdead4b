package com.welriza.diarywithlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Colours and style: background, text colour, size and font, saved for the list and the notes. */
@RunWith(RobolectricTestRunner.class)
public class PersonalizeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static int background(Activity activity) {
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    private static void seekBars(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) {
            bars.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                seekBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }

    /** Picks red, green and blue in the colour picker the button opens, then presses OK. */
    private static void pick(Activity personalize, int button, int red, int green, int blue) {
        personalize.findViewById(button).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<SeekBar> bars = new ArrayList<SeekBar>();
        seekBars(picker.getWindow().getDecorView(), bars);
        bars.get(1).setProgress(red);
        bars.get(2).setProgress(green);
        bars.get(3).setProgress(blue);
        click(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedStyleAppliesToListAndNotes() {
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        ContentValues note = new ContentValues();
        note.put("date", "2024-03-07");
        note.put("title", "Title");
        note.put("body", "Body");
        new NoteDatabase(context).insertNote(note);
        Activity list = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        ListView drawer = (ListView) list.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if ("style".equals(row.getTag())) {
                drawer.performItemClick(row, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent opened = shadowOf(list).getNextStartedActivity();
        Activity personalize = Robolectric.buildActivity(PersonalizeActivity.class, opened).setup().get();
        personalize.getWindow().getDecorView().findViewWithTag("#df1a86").performClick();
        pick(personalize, R.id.change_text, 0x11, 0x22, 0x33);
        ((SeekBar) personalize.findViewById(R.id.seekbar)).setProgress(5);
        personalize.findViewById(R.id.select_font).performClick();
        ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        fonts.performItemClick(null, 2, 0);
        personalize.findViewById(R.id.default_view).performClick();
        assertTrue(personalize.isFinishing());

        shadowOf(list).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals(Color.parseColor("#df1a86"), background(list));
        ListView rows = (ListView) list.findViewById(R.id.lista);
        TextView title = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.title);
        assertEquals(0xFF112233, title.getCurrentTextColor());
        assertEquals(Typeface.SERIF, title.getTypeface());

        Activity editor = Robolectric.buildActivity(NoteActivity.class).setup().get();
        TextView body = (TextView) editor.findViewById(R.id.body);
        assertEquals(Color.parseColor("#df1a86"), background(editor));
        assertEquals(0xFF112233, body.getCurrentTextColor());
        assertEquals(22f, body.getTextSize(), 0.01f);
        assertEquals(Typeface.SERIF, body.getTypeface());
    }

    @Test
    public void leavingWithPickedBackgroundAsksAndYesSaves() {
        Activity personalize = Robolectric.buildActivity(PersonalizeActivity.class).setup().get();
        pick(personalize, R.id.change_bg, 0x12, 0x34, 0x56);
        assertEquals(0xFF123456, background(personalize));
        personalize.findViewById(R.id.tb_back).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save changes", shadowOf(question).getMessage().toString());
        click(question, DialogInterface.BUTTON_POSITIVE);

        assertTrue(personalize.isFinishing());
        assertEquals(0xFF123456, background(Robolectric.buildActivity(ReminderActivity.class).setup().get()));
    }

    @Test
    public void answeringNoDropsChangesAndNoChangeDoesNotAsk() {
        Activity personalize = Robolectric.buildActivity(PersonalizeActivity.class).setup().get();
        personalize.getWindow().getDecorView().findViewWithTag("#213f99").performClick();
        personalize.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(personalize.isFinishing());
        assertEquals("#ffce00", AppPrefs.getThemeColor(context));

        ShadowAlertDialog.reset();
        personalize = Robolectric.buildActivity(PersonalizeActivity.class).setup().get();
        assertFalse(personalize.isFinishing());
        personalize.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(personalize.isFinishing());
    }
}
