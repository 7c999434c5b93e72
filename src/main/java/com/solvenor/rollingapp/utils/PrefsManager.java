/*
 * Reads and writes typed key-value pairs in one private SharedPreferences file through a single
 * shared instance. getInstance hands out that instance, and init attaches the file to it. get and
 * put choose the SharedPreferences accessor by the value's class and support only String, Boolean,
 * Float, Integer and Long.
 */
package com.solvenor.rollingapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lazy singleton around one private preferences file. init must run before get, put or clear,
 * which otherwise throw RuntimeException.
 */
public class PrefsManager {

    private static final String PREFS_NAME = "rolling_app";
    /**
     * Null until init runs; get, put and clear test this null to detect a missing init.
     */
    private SharedPreferences prefs;
    private static PrefsManager instance;

    private PrefsManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the new
     * instance has no prefs until init is called on it.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public void clear() {
        if (prefs == null) {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
        // Removes every key in the file, not just keys written through put.
        prefs.edit().clear().apply();
    }

    /**
     * T: String, Int, Long, Float, Boolean
     */
    public <T> T get(String key, Class<T> valueClass) {
        Object value = null;
        if (prefs == null) {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
        // Classes are compared by identity, so int.class matches no branch; for example get("n",
        // int.class) returns null, not 0. A missing key yields the branch default ("", false, 0f,
        // 0 or 0L), so a stored zero and an absent key look the same unless contains is checked.
        if (valueClass == String.class) {
            value = prefs.getString(key, "");
        } else if (valueClass == Boolean.class) {
            value = prefs.getBoolean(key, false);
        } else if (valueClass == Float.class) {
            value = prefs.getFloat(key, 0f);
        } else if (valueClass == Integer.class) {
            value = prefs.getInt(key, 0);
        } else if (valueClass == Long.class) {
            // The int literal 0 is widened to long for the default.
            value = prefs.getLong(key, 0);
        }
        // Unchecked cast; a class not matched above leaves value null, so the method returns null.
        return (T) value;
    }

    /**
     * May be called again to replace the handle; since the name is fixed, it reopens the same
     * file.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {

        return prefs.contains(key);
    }

    public <T> void put(String key, T value) {
        if (prefs == null) {
            throw new RuntimeException("Please int Shared Preferences first!");
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Branches on the runtime type, so a null value or an unlisted type such as Double matches
        // nothing and no key is written, though apply still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // apply updates the in-memory values at once and writes to disk asynchronously, so put
        // returns before the write completes.
        editor.apply();
    }
}
