package com.welriza.diarywithlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Steps the settings screens' tests share: start, type, click, answer a dialog, idle. */
final class SettingsSteps {
    static <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start, post-create and resume, and makes the window visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    static Activity start(Intent intent) throws Exception {
        // The intent must name a component. One with only an action and data throws
        // NullPointerException.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The message of the latest dialog, or null if none was shown. */
    static String question() {
        // Null when no alert dialog has been shown since the last reset.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void answer(int button) {
        // Throws NullPointerException if no dialog is shown. idle(0) runs what the button posted
        // to the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    static Intent next() {
        // Each call removes the intent it returns, so a started screen is seen only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next screen the app started (its address if it names none), or null. */
    static String started() {
        Intent next = next();
        // Explicit intents give the class name. An implicit one, such as a browser view, gives its
        // data string.
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    static void idle(long millis) {
        // Advances the main looper's clock, running every task due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Holds background tasks (server calls) until the test runs them. */
    static PausedExecutorService holdTasks() {
        PausedExecutorService tasks = new PausedExecutorService();
        // Replaces the AsyncTask executor in paused-looper mode. Tasks wait until the test runs
        // them.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        return tasks;
    }
}
