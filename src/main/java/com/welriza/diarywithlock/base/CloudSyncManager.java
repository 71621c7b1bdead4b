/*
 * Both static methods, resetSync and configureSync, have empty bodies, so calling either has no
 * effect.
 */
package com.welriza.diarywithlock.base;

import android.content.Context;

public class CloudSyncManager {
    private static long lastSyncTime = 0;

    public static void resetSync(Context context) {
    }

    public static void configureSync(Context context, boolean force, boolean scanNotes) {
    }
}
