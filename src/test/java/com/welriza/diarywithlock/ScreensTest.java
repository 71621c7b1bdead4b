/*
 * Starts every activity that the app's package info lists, runs each through setup, pause, stop
 * and destroy under Robolectric, and fails with the class names and errors of any that throw.
 */
package com.welriza.diarywithlock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.welriza.diarywithlock.base.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen the manifest declares starts and inflates its layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredScreenStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The code lock screens are reached only once a code and its recovery email are set.
        AppPrefs.setCodelock(context, "2580");
        AppPrefs.setCodelockEmail(context, "me@example.com");
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<String>();
        for (ActivityInfo info : activities) {
            try {
                // Throwable is caught, not just Exception, so Errors raised while inflating a
                // layout are recorded too, and the loop still reaches the remaining screens.
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name)).setup().pause().stop().destroy();
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
        // The first assertion also passes when few or no activities are listed, so this one
        // requires at least 28 declared activities.
        assertTrue(activities.length >= 28);
    }
}
