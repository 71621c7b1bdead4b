package com.welriza.diarywithlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.welriza.diarywithlock.activity.AboutActivity;
import com.welriza.diarywithlock.activity.InAppBillingActivity;
import com.welriza.diarywithlock.activity.NoteActivity;
import com.welriza.diarywithlock.activity.SplashActivity;
import com.welriza.diarywithlock.base.AppPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Premium: the upgrade screen, an unpaid purchase, and what owning the item turns on. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void holdTasks() {
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    @After
    public void resetBilling() {
        BillingService.resetForTest();
    }

    private static Activity upgradeScreen() {
        Activity billing = Robolectric.buildActivity(InAppBillingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        return billing;
    }

    /** Counts the emoji buttons of the note editor's palette; -1 if it ends with an upgrade button. */
    private static int emoji(Activity note) {
        int count = 0;
        ViewGroup lines = (ViewGroup) note.findViewById(R.id.emoji_lines);
        for (int i = 0; i < lines.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) lines.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                if (line.getChildAt(j) instanceof Button) {
                    return -1;
                }
                count += line.getChildAt(j) instanceof ImageButton ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void upgradeScreenShowsPriceAndPurchaseAnswersUnpaid() {
        Activity billing = upgradeScreen();
        TextView price = (TextView) billing.findViewById(R.id.price);
        assertEquals("$2.99", price.getText().toString());
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals(View.GONE, billing.findViewById(R.id.progress).getVisibility());

        Button buy = (Button) billing.findViewById(R.id.purchase);
        buy.performClick();
        assertFalse(buy.isEnabled());
        tasks.runNext(); // the purchase request to the server, which is not running
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Purchase did not go through", ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getGpa(context));
        assertTrue(buy.isEnabled());
        assertTrue(tasks.hasQueuedTasks()); // the purchase report to the server
    }

    @Test
    public void ownedItemMakesAppPremium() {
        Activity note = Robolectric.buildActivity(NoteActivity.class).setup().get();
        assertEquals(View.VISIBLE, note.findViewById(R.id.premium_button).getVisibility());
        assertEquals(-1, emoji(note));

        BillingService.setOwnedForTest("com.writediary.premium", "GPA.1234-5678");
        Activity billing = upgradeScreen();
        assertEquals("GPA.1234-5678", AppPrefs.getGpa(context));
        assertEquals("Premium activated", ShadowToast.getTextOfLatestToast());
        assertTrue(billing.isFinishing());
        assertEquals(View.GONE, note.findViewById(R.id.premium_button).getVisibility());
        assertEquals(3 * 7 * 10, emoji(note));

        billing.findViewById(R.id.purchase).performClick();
        assertEquals("Already Owned. Already Upgraded!", ShadowToast.getTextOfLatestToast());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.crown).getVisibility());
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.crown).getVisibility());
        assertEquals("GPA: GPA.1234-5678", ((TextView) about.findViewById(R.id.gpa)).getText().toString());
    }

    @Test
    public void purchaseWithoutNetworkReportsConnectionError() {
        Activity billing = upgradeScreen();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        billing.findViewById(R.id.purchase).performClick();

        assertEquals("Could not connect to server",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(tasks.hasQueuedTasks());
        assertNull(AppPrefs.getGpa(context));
    }
}
