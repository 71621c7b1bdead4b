/*
 * Opens each information screen with SettingsSteps' start and checks where its buttons lead
 * through started(), which the tests compare with a class name, a URL or null. Rating sends a
 * happy user to the store page and an unhappy one to feedback. About shows the version and a
 * client id derived from ANDROID_ID, Terms keeps links inside its WebView, and the cloud promotion
 * keeps its show-again box in AppPrefs.
 */
package com.welriza.diarywithlock;

import static com.welriza.diarywithlock.SettingsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.welriza.diarywithlock.activity.AboutActivity;
import com.welriza.diarywithlock.activity.CloudPromotionActivity;
import com.welriza.diarywithlock.activity.CloudSignupActivity;
import com.welriza.diarywithlock.activity.FeedbackActivity;
import com.welriza.diarywithlock.activity.RateAndReviewActivity;
import com.welriza.diarywithlock.activity.TermsActivity;
import com.welriza.diarywithlock.base.AppPrefs;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rate and review, About, Terms and the cloud promotion screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    /**
     * The store page the happy button opens, a market URI with the app's package id.
     */
    private static final String STORE = "market://details?id=com.welriza.diarywithlock";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void happyRatingOpensStorePage() {
        Activity rate = start(RateAndReviewActivity.class);
        // Opening the screen alone marks the rating as introduced.
        assertTrue(AppPrefs.isRatingIntroduced(context));
        click(rate, R.id.happy);
        assertEquals(STORE, started());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void unhappyRatingOpensFeedback() {
        Activity rate = start(RateAndReviewActivity.class);
        click(rate, R.id.unhappy);
        assertEquals(FeedbackActivity.class.getName(), started());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void aboutShowsVersionClientIdAndNoPremiumLineUnpaid() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Activity about = start(AboutActivity.class);
        assertEquals("v1.0", text(about, R.id.version_info));
        // The expected id is the MD5 of the ANDROID_ID joined to a fixed suffix, as 32 lower-case
        // hex digits: BigInteger(1, ...) reads the digest as positive and %032x keeps any leading
        // zeros.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("a1b2c3:adpog_install_id".getBytes("UTF-8"));
        assertEquals("Client ID: " + String.format("%032x", new BigInteger(1, md5)), text(about, R.id.client_info));
        // Without a purchase the premium line is empty and the crown is hidden.
        assertEquals("", text(about, R.id.gpa));
        assertEquals(View.GONE, about.findViewById(R.id.crown).getVisibility());
        click(about, R.id.tb_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void termsPageLoadsAndKeepsLinksInside() {
        Activity terms = start(TermsActivity.class);
        assertEquals("Terms of service", text(terms, R.id.tb_title));
        WebView page = (WebView) terms.findViewById(R.id.webview);
        assertEquals("https://blog-terms.example/", shadowOf(page).getLastLoadedUrl());
        // The client returns true and loads the link into the same WebView, so no other activity
        // is started.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://blog-terms.example/privacy"));
        assertEquals("https://blog-terms.example/privacy", shadowOf(page).getLastLoadedUrl());
        assertNull(started());
        click(terms, R.id.tb_back);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void cloudPromotionShowAgainBoxAndButtons() {
        Activity promotion = start(CloudPromotionActivity.class);
        CheckBox showAgain = (CheckBox) promotion.findViewById(R.id.checkbox);
        assertTrue(showAgain.isChecked());
        // The box starts checked; unticking it turns the promotion off in AppPrefs, and the next
        // opening shows it unticked.
        showAgain.performClick();
        assertFalse(AppPrefs.isCloudPromotionEnabled(context));
        click(promotion, R.id.yes);
        assertEquals(CloudSignupActivity.class.getName(), started());
        assertTrue(promotion.isFinishing());

        promotion = start(CloudPromotionActivity.class);
        assertFalse(((CheckBox) promotion.findViewById(R.id.checkbox)).isChecked());
        // No just closes the screen without starting anything.
        click(promotion, R.id.no);
        assertNull(started());
        assertTrue(promotion.isFinishing());
    }
}
