/*
 * Tests premium purchase through InAppBillingActivity, with BillingService reset after each test.
 * Background work goes to a held PausedExecutorService, so a test decides when the purchase
 * request runs. With no server answering, the purchase fails and the button is enabled again.
 * Marking the item owned before the upgrade screen opens stores the order id in AppPrefs and
 * finishes the screen. It also turns on premium in the note editor, the splash screen and the
 * about screen.
 */
package com.welriza.diarywithlock;

import static com.welriza.diarywithlock.SettingsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.vending.billing.BillingService;
import com.welriza.diarywithlock.activity.AboutActivity;
import com.welriza.diarywithlock.activity.InAppBillingActivity;
import com.welriza.diarywithlock.activity.NoteActivity;
import com.welriza.diarywithlock.activity.SplashActivity;
import com.welriza.diarywithlock.base.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

/** Premium: the upgrade screen, an unpaid purchase, and what owning the item turns on. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new executor is made for each test instance; queued tasks only run when runNext is called.
     */
    private final PausedExecutorService tasks = holdTasks();

    @After
    public void resetBilling() {
        // Clears what setOwnedForTest set, so the next test starts without the item.
        BillingService.resetForTest();
    }

    private static Activity upgradeScreen() {
        Activity billing = start(InAppBillingActivity.class);
        // Gives the screen 750 ms so that the price is shown and the progress view hidden before
        // any checks.
        idle(750);
        return billing;
    }

    /** The number of emoji in the note editor's palette, or -1 if it ends with an upgrade button. */
    private static int emoji(Activity note) {
        // A Button at the end of the third line marks the locked palette. Otherwise the count is
        // the first line's children times three lines, so 70 per line gives 3 * 7 * 10 = 210.
        ViewGroup lines = (ViewGroup) note.findViewById(R.id.emoji_lines);
        ViewGroup last = (ViewGroup) lines.getChildAt(2);
        if (last.getChildAt(last.getChildCount() - 1) instanceof Button) {
            return -1;
        }
        return ((ViewGroup) lines.getChildAt(0)).getChildCount() * 3;
    }

    @Test
    public void upgradeScreenShowsPriceAndPurchaseAnswersUnpaid() {
        Activity billing = upgradeScreen();
        assertEquals("$2.99", text(billing, R.id.price));
        assertEquals(View.VISIBLE, billing.findViewById(R.id.price).getVisibility());
        assertEquals(View.GONE, billing.findViewById(R.id.progress).getVisibility());

        click(billing, R.id.purchase);
        // The button stays disabled while the request is pending and is enabled again once the
        // failure is handled.
        assertFalse(billing.findViewById(R.id.purchase).isEnabled());
        tasks.runNext(); // the purchase request to the server, which is not running
        idle(0);
        assertEquals("Purchase did not go through", toast());
        assertNull(AppPrefs.getGpa(context));
        assertTrue(billing.findViewById(R.id.purchase).isEnabled());
        // After the failure, a report task is still waiting in the executor and has not run.
        assertTrue(tasks.hasQueuedTasks()); // the purchase report to the server
    }

    @Test
    public void ownedItemMakesAppPremium() {
        Activity note = start(NoteActivity.class);
        assertEquals(View.VISIBLE, note.findViewById(R.id.premium_button).getVisibility());
        assertEquals(-1, emoji(note));

        // The note editor started earlier must drop its upgrade button and unlock the full palette
        // without being restarted.
        BillingService.setOwnedForTest("com.writediary.premium", "GPA.1234-5678");
        Activity billing = upgradeScreen();
        assertEquals("GPA.1234-5678", AppPrefs.getGpa(context));
        assertEquals("Premium activated", toast());
        assertTrue(billing.isFinishing());
        assertEquals(View.GONE, note.findViewById(R.id.premium_button).getVisibility());
        assertEquals(3 * 7 * 10, emoji(note));

        // Once the item is owned, pressing purchase again only shows a toast.
        click(billing, R.id.purchase);
        assertEquals("Already Owned. Already Upgraded!", toast());
        assertEquals(View.VISIBLE, start(SplashActivity.class).findViewById(R.id.crown).getVisibility());
        Activity about = start(AboutActivity.class);
        assertEquals(View.VISIBLE, about.findViewById(R.id.crown).getVisibility());
        assertEquals("GPA: GPA.1234-5678", text(about, R.id.gpa));
    }
}
