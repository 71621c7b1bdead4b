/*
 * Opens the note list with two notes and taps its drawer entries, checking the intent each one
 * starts. Every AsyncTask is collected in the tasks list instead of run, so tests can count them.
 * The tap helper clicks the menu button, taps a row, checks that the drawer closes and advances
 * the main looper 250 ms before reading the next started activity. A result from the style screen
 * repaints and reloads the list, and the EXIT broadcast finishes every open screen.
 */
package com.welriza.diarywithlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.welriza.diarywithlock.activity.NoteActivity;
import com.welriza.diarywithlock.activity.NoteListActivity;
import com.welriza.diarywithlock.activity.PersonalizeActivity;
import com.welriza.diarywithlock.activity.SplashActivity;
import com.welriza.diarywithlock.base.AppPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The note list's menu (drawer) entries and the app's EXIT broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the executor override below; tasks are queued here and never run.
     */
    private final List<Runnable> tasks = new ArrayList<Runnable>();

    @Before
    public void keepTasks() {
        // Replaces the AsyncTask executor so each task is added to the list instead of executed.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // two notes, so the menu does not open by itself
        NoteListTest.insert("2024-02-02", "One", "1");
        NoteListTest.insert("2024-02-03", "Two", "2");
    }

    /** Opens the menu with its button, taps the entry and returns what it starts. */
    private static Intent tap(NoteListActivity list, int position) {
        list.findViewById(R.id.menu).performClick();
        ListView menu = (ListView) list.findViewById(R.id.left_drawer);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Clicks the row view the adapter builds for that position, passing the position as the id
        // too.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        assertEquals(View.GONE, menu.getVisibility());
        // The screen starts only after a delay; 250 ms of looper time lets it happen before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return shadowOf(list).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        NoteListActivity list = NoteListTest.start();
        ListView menu = (ListView) list.findViewById(R.id.left_drawer);
        // Rows 0 and 5 cannot be tapped, so the positions tested skip them.
        assertFalse(menu.getAdapter().isEnabled(0));
        assertFalse(menu.getAdapter().isEnabled(5));

        assertEquals(".activity.CodelockSetupActivity", screen(tap(list, 1)));
        assertEquals(".activity.CloudInterimActivity", screen(tap(list, 3)));
        assertEquals(".activity.ReminderActivity", screen(tap(list, 4)));
        assertEquals(".activity.RateAndReviewActivity", screen(tap(list, 6)));
        // The share entry wraps an ACTION_SEND intent carrying the share text and subject in a
        // chooser.
        Intent chooser = tap(list, 7);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(list.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(list.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent page = tap(list, 8);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://diary-news.example/", page.getDataString());
        // By this point two AsyncTasks have been queued and none has run.
        assertEquals(2, tasks.size());
        assertEquals(".activity.FeedbackActivity", screen(tap(list, 9)));
        assertEquals(".activity.AboutActivity", screen(tap(list, 10)));
    }

    @Test
    public void cloudEntryOpensTheOptionsWhenSignedIn() {
        AppPrefs.setToken(context, "t0k3n");
        NoteListActivity list = NoteListTest.start();

        // With a token saved, the same entry opens the cloud options instead of
        // CloudInterimActivity.
        assertEquals(".activity.CloudOptionsActivity", screen(tap(list, 3)));
    }

    @Test
    public void coloursAndStyleResultRepaintsTheList() {
        NoteListActivity list = NoteListTest.start();
        tap(list, 2);
        // The style entry starts PersonalizeActivity for a result.
        ShadowActivity.IntentForResult style = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(PersonalizeActivity.class.getName(), style.intent.getComponent().getClassName());

        AppPrefs.setTheme(context, "blue");
        NoteListTest.insert("2024-02-04", "Three", "3");
        // An OK result makes the list reapply the theme, shown by the blue root background, and
        // reload its rows, now three.
        shadowOf(list).receiveResult(style.intent, Activity.RESULT_OK, null);

        View root = list.findViewById(R.id.tb_title).getRootView();
        assertEquals(Color.parseColor("#213f99"), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(3, ((ListView) list.findViewById(R.id.lista)).getCount());
    }

    @Test
    public void exitBroadcastClosesTheOpenScreens() {
        Activity list = NoteListTest.start();
        Activity note = Robolectric.buildActivity(NoteActivity.class).setup().get();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // All three screens finish on EXIT once the looper delivers it.
        context.sendBroadcast(new Intent("com.welriza.diarywithlock.EXIT"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertTrue(list.isFinishing());
        assertTrue(note.isFinishing());
    }
}
