package com.lanbenix.lededge.ultis

import android.content.Context
import android.content.SharedPreferences

/**
 * The LED-edge settings (theme, notch, hole, background and their "finish_" copies) in the app's
 * default SharedPreferences. A missing int reads as 0, a missing string as null.
 */
object PreferenceUtils {
    /** Animation (border) mode 0..9 picked in the editor. */
    const val KEY_ANIM_MODE = "border_mode"
    /** Color mode 0..2 (radio) picked in the editor. */
    const val KEY_COLOR_MODE = "radio_mode"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(key: String, context: Context): Int = prefs(context).getInt(key, 0)

    @JvmStatic
    fun getString(key: String, context: Context): String? = prefs(context).getString(key, null)

    @JvmStatic
    fun getBoolean(key: String, context: Context): Boolean = prefs(context).getBoolean(key, false)

    @JvmStatic
    fun putInt(key: String, value: Int, context: Context) {
        prefs(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun putString(activity: Context, key: String, value: String?) {
        prefs(activity).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean, context: Context) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getAnimMode(context: Context): Int = getInt(KEY_ANIM_MODE, context)

    @JvmStatic
    fun getColorMode(context: Context): Int = getInt(KEY_COLOR_MODE, context)

    @JvmStatic
    fun getResourceId(key: String, context: Context): Int = getInt(key, context)
}
