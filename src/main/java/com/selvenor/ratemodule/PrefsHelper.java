/*
 * Static wrappers that read and write single typed values in the app's default shared preferences,
 * looking that store up again from the given context on every call. Getters fall back to the
 * caller's default, or to null for strings, when no store is returned. Setters write one key
 * through an editor and commit it synchronously, returning the commit's outcome, or false when
 * nothing was written.
 */
package com.selvenor.ratemodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class PrefsHelper {

    /**
     * The private constructor keeps the helper static-only, so it cannot be instantiated from
     * outside.
     */
    private PrefsHelper() {
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields defValue, but a key stored under another type makes the platform
        // getter throw ClassCastException instead of falling back.
        return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
    }

    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs != null ? prefs.getFloat(key, defValue) : defValue;
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs != null ? prefs.getInt(key, defValue) : defValue;
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs != null ? prefs.getLong(key, defValue) : defValue;
    }

    /**
     * Unlike the other getters there is no caller default: an absent key and a missing store both
     * give null, so callers must null-check.
     */
    public static String getString(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs != null ? prefs.getString(key, null) : null;
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            // commit() writes synchronously on the calling thread and returns whether the write
            // reached storage, which is what callers receive.
            return editor.commit();
        }
        // Here false means the store was unavailable, not that the key was absent.
        return false;
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, value);
            return editor.commit();
        }
        return false;
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            return editor.commit();
        }
        return false;
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            return editor.commit();
        }
        return false;
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only this setter rejects a null or empty key, returning false without touching storage;
        // a null value is passed through, which the editor treats as removing the key.
        if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            return editor.commit();
        }
        return false;
    }
}
