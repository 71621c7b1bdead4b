package com.welriza.diarywithlock.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * All prefs live in one private file named "PREF_NAME". Every write uses commit, which blocks
 * until the write is done.
 */
public class AppPrefs {
    private static boolean getBoolPref(Context context, String name, boolean defaultValue) {
        return getPrefs(context).getBoolean(name, defaultValue);
    }

    public static void setHasRated(Context context, boolean hasRated) {
        putBoolean2(context, "has_rated", hasRated);
    }

    public static boolean isCloudPromotionEnabled(Context context) {
        return getBoolPref(context, "cloud_promotion_enabled", true);
    }

    public static void setCloudPromotionEnabled(Context context, boolean enabled) {
        putBoolean2(context, "cloud_promotion_enabled", enabled);
    }

    public static String getToken(Context context) {
        return getStringPref(context, "token", null);
    }

    /**
     * Passing null stores a null string, which reads back as absent; getToken then returns null.
     */
    public static void setToken(Context context, String token) {
        putString2(context, "token", token);
    }

    public static void setCodelock(Context context, String codelock) {
        putString2(context, "codelock", codelock);
    }

    public static String getCodelock(Context context) {
        return getStringPref(context, "codelock", null);
    }

    public static String getCodelockEmail(Context context) {
        return getStringPref(context, "codelock_email", null);
    }

    public static void setCodelockEmail(Context context, String email) {
        putString2(context, "codelock_email", email);
    }

    /**
     * The default is 20 when the value is unset.
     */
    public static int getCodelockTimeout(Context context) {
        return getIntPref(context, "codelock_timeout", 20);
    }

    public static String getCloudLastSyncDatetime(Context context) {
        return getStringPref(context, "cloud_last_sync_datetime", null);
    }

    public static void setCloudLastSyncDatetime(Context context, String datetime) {
        putString2(context, "cloud_last_sync_datetime", datetime);
    }

    public static boolean isSyncOnWifiOnly(Context context) {
        return getBoolPref(context, "sync_on_wifi_only", false);
    }

    public static void setSyncOnWifiOnly(Context context, boolean sync) {
        putBoolean2(context, "sync_on_wifi_only", sync);
    }

    public static String getCloudEmail(Context context) {
        return getStringPref(context, "cloud_email", null);
    }

    public static void setCloudEmail(Context context, String email) {
        putString2(context, "cloud_email", email);
    }

    public static boolean isDebug(Context context) {
        return getBoolPref(context, "debug", false);
    }

    public static void setDebug(Context context, boolean isDebug) {
        putBoolean2(context, "debug", isDebug);
    }

    public static void setTheme(Context context, String color) {
        putString2(context, "theme", color);
    }

    public static int getAdRefreshRate(Context context) {
        return getIntPref(context, "ad_refresh_rate", 180);
    }

    public static int getNoteUpdatedCounter(Context context) {
        return getIntPref(context, "note_updated_counter", 0);
    }

    public static void setNoteUpdatedCounter(Context context, int value) {
        putInt2(context, "note_updated_counter", value);
    }

    public static boolean isRatingIntroduced(Context context) {
        return getBoolPref(context, "rating_introduced", false);
    }

    public static void setRatingIntroduced(Context context, boolean value) {
        putBoolean2(context, "rating_introduced", value);
    }

    public static String getGpa(Context context) {
        return getStringPref(context, "gpa", null);
    }

    public static void setGpa(Context context, String gpa) {
        putString2(context, "gpa", gpa);
    }

    /**
     * Maps the stored names to hex colors. Any other stored value that parses as a colour, such as
     * a hex value, passes through as it is; one that doesn't, or none, gives the default #ffce00.
     */
    public static String getThemeColor(Context context) {
        String color = getStringPref(context, "theme", "#ffce00");
        if (color.equals("pink")) {
            color = "#df1a86";
        } else if (color.equals("blue")) {
            color = "#213f99";
        } else if (color.equals("purple")) {
            color = "#8110d2";
        } else if (color.equals("orange")) {
            color = "#f8901f";
        } else if (color.equals("gray")) {
            color = "#757575";
        }
        try {
            Color.parseColor(color);
        } catch (Exception e) {
            color = "#ffce00";
        }
        return color;
    }

    public static void setTextSize(Context context, int textSize) {
        putInt2(context, "text_size", textSize);
    }

    public static int getTextSize(Context context) {
        return getIntPref(context, "text_size", 19);
    }

    public static void setSelectedTypeface(Context context, String selectedTypeface) {
        putString2(context, "selected_typeface", selectedTypeface);
    }

    public static String getSelectedTypeface(Context context) {
        return getStringPref(context, "selected_typeface", "default");
    }

    /**
     * Returns -1 when unset; any value below 1 turns reminders off.
     */
    public static int getReminderInterval(Context context) {
        return getIntPref(context, "reminder_interval", -1);
    }

    public static void setReminderInterval(Context context, int reminderInterval) {
        putInt2(context, "reminder_interval", reminderInterval);
    }

    public static void setUnsavedNote(Context context, String note) {
        putString2(context, "unsaved_note", note);
    }

    public static void setUnsavedTitle(Context context, String title) {
        putString2(context, "unsaved_title", title);
    }

    public static void setUnsavedDate(Context context, String date) {
        putString2(context, "unsaved_date", date);
    }

    public static String getUnsavedNote(Context context) {
        return getStringPref(context, "unsaved_note", null);
    }

    public static String getUnsavedTitle(Context context) {
        return getStringPref(context, "unsaved_title", null);
    }

    public static String getUnsavedDate(Context context) {
        return getStringPref(context, "unsaved_date", null);
    }

    public static void setTextColorNew(Context context, String textColor) {
        putString2(context, "text_color_new", textColor);
    }

    public static String getTextColorNew(Context context) {
        // Uses the same #ffce00 default as the theme color.
        return getStringPref(context, "text_color_new", "#ffce00"); // default text color
    }

    public static void setMenuIntroduced(Context context, boolean introduced) {
        putBoolean2(context, "menu_introduced", introduced);
    }

    /**
     * Removes the key, so its getter returns its default again.
     */
    public static void clearPref(Context context, String prefName) {
        getPrefs(context).edit().remove(prefName).commit();
    }

    public static int getIntPref(Context context, String name, int defaultValue) {
        return getPrefs(context).getInt(name, defaultValue);
    }

    public static String getStringPref(Context context, String name, String defaultValue) {
        return getPrefs(context).getString(name, defaultValue);
    }

    public static void putInt2(Context context, String name, int value) {
        getPrefs(context).edit().putInt(name, value).commit();
    }

    public static void putString2(Context context, String name, String value) {
        getPrefs(context).edit().putString(name, value).commit();
    }

    private static void putBoolean2(Context context, String name, boolean value) {
        getPrefs(context).edit().putBoolean(name, value).commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
    }
}
