/*
 * Wraps one private SharedPreferences file with typed getters and setters, one fixed key per
 * setting. Every write goes through putIntPref, putStringPref or putBoolPref, which commit at
 * once, and every read passes a default that applies when the key is absent. The int and string
 * helpers are public, so callers can use keys that have no named accessor, and clearPref deletes
 * any key by name.
 */
package com.welriza.diarywithlock.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class AppPrefs {
    /**
     * getBoolPref and putBoolPref are private, so boolean settings change only through the named
     * accessors below.
     */
    private static boolean getBoolPref(Context context, String name, boolean defaultValue) {
        return getPrefs(context).getBoolean(name, defaultValue);
    }

    public static void setHasRated(Context context, boolean hasRated) {
        putBoolPref(context, "has_rated", hasRated);
    }

    /**
     * Cloud promotion is on until setCloudPromotionEnabled(false) is stored.
     */
    public static boolean isCloudPromotionEnabled(Context context) {
        return getBoolPref(context, "cloud_promotion_enabled", true);
    }

    public static void setCloudPromotionEnabled(Context context, boolean enabled) {
        putBoolPref(context, "cloud_promotion_enabled", enabled);
    }

    /**
     * Null when no token is stored; the disconnect confirm listener writes null, which removes the
     * key, so the value reads back as null again.
     */
    public static String getToken(Context context) {
        return getStringPref(context, "token", null);
    }

    public static void setToken(Context context, String token) {
        putStringPref(context, "token", token);
    }

    public static void setCodelock(Context context, String codelock) {
        putStringPref(context, "codelock", codelock);
    }

    public static String getCodelock(Context context) {
        return getStringPref(context, "codelock", null);
    }

    public static String getCodelockEmail(Context context) {
        return getStringPref(context, "codelock_email", null);
    }

    public static void setCodelockEmail(Context context, String email) {
        putStringPref(context, "codelock_email", email);
    }

    /**
     * Returns 20 when no codelock timeout has been stored.
     */
    public static int getCodelockTimeout(Context context) {
        return getIntPref(context, "codelock_timeout", 20);
    }

    /**
     * Null means no sync time is stored, the state the disconnect confirm listener restores by
     * writing null.
     */
    public static String getCloudLastSyncDatetime(Context context) {
        return getStringPref(context, "cloud_last_sync_datetime", null);
    }

    public static void setCloudLastSyncDatetime(Context context, String datetime) {
        putStringPref(context, "cloud_last_sync_datetime", datetime);
    }

    /**
     * Wifi-only sync is off by default; CloudOptionsWifiOnlyListener writes it on each switch
     * change.
     */
    public static boolean isSyncOnWifiOnly(Context context) {
        return getBoolPref(context, "sync_on_wifi_only", false);
    }

    public static void setSyncOnWifiOnly(Context context, boolean sync) {
        putBoolPref(context, "sync_on_wifi_only", sync);
    }

    public static String getCloudEmail(Context context) {
        return getStringPref(context, "cloud_email", null);
    }

    public static void setCloudEmail(Context context, String email) {
        putStringPref(context, "cloud_email", email);
    }

    public static boolean isDebug(Context context) {
        return getBoolPref(context, "debug", false);
    }

    public static void setDebug(Context context, boolean isDebug) {
        putBoolPref(context, "debug", isDebug);
    }

    /**
     * Stores a colour name or hex string as given; getThemeColor maps and checks it on read, so a
     * bad value isn't rejected here.
     */
    public static void setTheme(Context context, String color) {
        putStringPref(context, "theme", color);
    }

    public static int getAdRefreshRate(Context context) {
        return getIntPref(context, "ad_refresh_rate", 180);
    }

    /**
     * A plain stored int starting at 0; a caller that increments it must read, add and write it
     * back in separate calls.
     */
    public static int getNoteUpdatedCounter(Context context) {
        return getIntPref(context, "note_updated_counter", 0);
    }

    public static void setNoteUpdatedCounter(Context context, int value) {
        putIntPref(context, "note_updated_counter", value);
    }

    public static boolean isRatingIntroduced(Context context) {
        return getBoolPref(context, "rating_introduced", false);
    }

    public static void setRatingIntroduced(Context context, boolean value) {
        putBoolPref(context, "rating_introduced", value);
    }

    public static String getGpa(Context context) {
        return getStringPref(context, "gpa", null);
    }

    public static void setGpa(Context context, String gpa) {
        putStringPref(context, "gpa", gpa);
    }

    /**
     * Maps the stored names to hex colors. Any other stored value that parses as a colour, such as
     * a hex value, passes through as it is; one that doesn't, or none, gives the default #ffce00.
     */
    public static String getThemeColor(Context context) {
        // The default is itself a valid hex colour, so an unset key passes the parse check
        // unchanged.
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
        // parseColor is called only as a check, and its int result is discarded; an unknown word
        // such as "abc" throws, so the default is used.
        try {
            Color.parseColor(color);
        } catch (Exception e) {
            color = "#ffce00";
        }
        return color;
    }

    public static void setTextSize(Context context, int textSize) {
        putIntPref(context, "text_size", textSize);
    }

    /**
     * Text size is 19 when none is stored.
     */
    public static int getTextSize(Context context) {
        return getIntPref(context, "text_size", 19);
    }

    public static void setSelectedTypeface(Context context, String selectedTypeface) {
        putStringPref(context, "selected_typeface", selectedTypeface);
    }

    public static String getSelectedTypeface(Context context) {
        return getStringPref(context, "selected_typeface", "default");
    }

    /**
     * -1 is the default when no interval is stored; ReminderManager.scheduleAlarms treats any
     * value below 1 as no reminder.
     */
    public static int getReminderInterval(Context context) {
        return getIntPref(context, "reminder_interval", -1);
    }

    public static void setReminderInterval(Context context, int reminderInterval) {
        putIntPref(context, "reminder_interval", reminderInterval);
    }

    /**
     * The unsaved note, title and date are three separate keys, each committed on its own, so they
     * are written one call at a time.
     */
    public static void setUnsavedNote(Context context, String note) {
        putStringPref(context, "unsaved_note", note);
    }

    public static void setUnsavedTitle(Context context, String title) {
        putStringPref(context, "unsaved_title", title);
    }

    public static void setUnsavedDate(Context context, String date) {
        putStringPref(context, "unsaved_date", date);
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
        putStringPref(context, "text_color_new", textColor);
    }

    public static String getTextColorNew(Context context) {
        // Same default as the theme colour, but unlike getThemeColor the stored value is returned
        // without any parse check.
        return getStringPref(context, "text_color_new", "#ffce00"); // default text color
    }

    public static void setMenuIntroduced(Context context, boolean introduced) {
        putBoolPref(context, "menu_introduced", introduced);
    }

    /**
     * Removes any key by name and commits, so a later getter returns its default.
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

    public static void putIntPref(Context context, String name, int value) {
        getPrefs(context).edit().putInt(name, value).commit();
    }

    /**
     * Passing null removes the key, which is how the setters clear the token, cloud email and sync
     * time.
     */
    public static void putStringPref(Context context, String name, String value) {
        getPrefs(context).edit().putString(name, value).commit();
    }

    /**
     * Every write uses commit, which writes synchronously on the calling thread; its success flag
     * is ignored.
     */
    private static void putBoolPref(Context context, String name, boolean value) {
        getPrefs(context).edit().putBoolean(name, value).commit();
    }

    /**
     * All settings live in one private file named PREF_NAME, separate from the API file that
     * ApiClient uses for its SSL flags.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
    }
}
