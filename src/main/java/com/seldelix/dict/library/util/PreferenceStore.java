/*
 * Wraps the default shared preferences of a context with static getters and setters for long,
 * boolean and int values. Each setter calls commit, which writes before returning. The get and put
 * overloads choose the int or long variant by the static type of the argument.
 */
package com.seldelix.dict.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the app's default shared preferences.
 */
public class PreferenceStore {

    /**
     * Looked up again on each call, so any context of the app reaches the same store.
     */
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return preferences(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).commit();
    }

    public static int get(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static long get(Context context, String key, long defaultValue) {
        return getLong(context, key, defaultValue);
    }

    public static void put(Context context, String key, int value) {
        setInt(context, key, value);
    }

    /**
     * A long such as 0L is needed to reach this overload; a plain 0 picks put(int) and stores an
     * int, which getLong cannot read back as a long.
     */
    public static void put(Context context, String key, long value) {
        putLong(context, key, value);
    }
}
