/*
 * Reads build settings from string resources. Debug mode is on when the debug string is "true" or
 * the debug preference is set, and the API base URL is the prod one only when the environment
 * string is exactly "prod"; any other value gives dev.
 */
package com.welriza.diarywithlock.base;

import android.content.Context;

import com.welriza.diarywithlock.R;

public class ApiConfig {
    public static boolean isDebugMode(Context context) {
        return context.getString(R.string.debug).equals("true") || AppPrefs.isDebug(context);
    }

    public static String getApiUrl(Context context) {
        return isProductionEnvironment(context) ? getProdApiUrl(context) : getDevApiUrl(context);
    }

    public static String getDevApiUrl(Context context) {
        return context.getString(R.string.api_url_dev);
    }

    public static String getProdApiUrl(Context context) {
        return context.getString(R.string.api_url_prod);
    }

    public static boolean isProductionEnvironment(Context context) {
        return context.getString(R.string.environment).equals("prod");
    }
}
