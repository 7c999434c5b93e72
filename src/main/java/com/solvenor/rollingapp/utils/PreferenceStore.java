/*
 * A lazily created singleton that reads and writes typed values in the private "rolling_app"
 * preferences file. It maps each boxed Java type to the matching SharedPreferences getter or
 * editor call.
 */
package com.solvenor.rollingapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide wrapper over one SharedPreferences file; init must run before get, put or clear,
 * or they throw.
 */
public class PreferenceStore {

    private static final String PREFS_NAME = "rolling_app";
    private SharedPreferences preferences;
    /**
     * Created on the first getInstance call; it has no backing file until init runs.
     */
    private static PreferenceStore somePreferences;

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        if (somePreferences == null) {
            somePreferences = new PreferenceStore();
        }
        return somePreferences;
    }

    public void clear() {
        if (preferences != null) {
            preferences.edit().clear().apply();
        } else {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> anonymousClassType) {
        if (preferences == null) {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
        if (anonymousClassType == String.class) {
            return (T) preferences.getString(key, "");
        }
        if (anonymousClassType == Boolean.class) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, false));
        }
        if (anonymousClassType == Float.class) {
            return (T) Float.valueOf(preferences.getFloat(key, 0));
        }
        if (anonymousClassType == Integer.class) {
            return (T) Integer.valueOf(preferences.getInt(key, 0));
        }
        if (anonymousClassType == Long.class) {
            return (T) Long.valueOf(preferences.getLong(key, 0));
        }

        return null;
    }

    /**
     * A later call rebinds to the same file name; the context is used only to open the file.
     */
    public void init(@androidx.annotation.NonNull Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean contains(String key){
        return preferences.contains(key);
    }

    /**
     * The runtime type of data picks the editor method, so an int argument boxes to Integer and
     * goes to putInt, while a long must be passed as a long to reach putLong. A null or other type
     * writes nothing, though apply still runs.
     */
    public <T> void put(String key, T data) {
        if (preferences == null) {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (data instanceof String) {
            editor.putString(key, (String) data);
        }
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        }
        if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        }
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        }
        if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        }

        editor.apply();
    }
}
