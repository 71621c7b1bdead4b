/*
 * Writes messages to the Android log under the tag DIARY at error, debug, info or warning level,
 * but only when ApiConfig.isDebugMode is true; with neither the debug string nor the debug
 * preference set, nothing is logged.
 */
package com.welriza.diarywithlock.base;

import android.content.Context;
import android.util.Log;

public class Logger {
    public static void logError(Context context, String message) {
        if (ApiConfig.isDebugMode(context))
            Log.e("DIARY", message);
    }

    public static void logDebug(Context context, String message) {
        if (ApiConfig.isDebugMode(context))
            Log.d("DIARY", message);
    }

    public static void logInfo(Context context, String message) {
        if (ApiConfig.isDebugMode(context))
            Log.i("DIARY", message);
    }

    public static void logWarning(Context context, String message) {
        if (ApiConfig.isDebugMode(context))
            Log.w("DIARY", message);
    }
}
