package com.lanbenix.lededge.ultis

import android.content.Context

/**
 * The editor's and the wallpaper screens' names for the LED-edge settings; every value lives in
 * the same preferences as [PreferenceUtils].
 */
object PrefsHelper {
    /** Set while the edge-light wallpaper runs, so editor changes are sent to it. */
    const val ACTIVE_FLAG = "active_flag"
    private const val KEY_BORDER_CHECKED = "border_checked"
    /** The last gradient mode (2..9) chosen, restored when gradient mode is entered again. */
    private const val KEY_DEFAULT_GRADIENT = "default_gradient"
    private const val FIRST_GRADIENT = 2

    @JvmStatic fun getString(key: String, context: Context): String? = PreferenceUtils.getString(key, context)
    @JvmStatic fun getStringValue(key: String, context: Context): String? = PreferenceUtils.getString(key, context)
    @JvmStatic fun getPref(key: String, context: Context): String? = PreferenceUtils.getString(key, context)
    @JvmStatic fun loadInt(key: String, context: Context): Int = PreferenceUtils.getInt(key, context)
    @JvmStatic fun readInt(key: String, context: Context): Int = PreferenceUtils.getInt(key, context)
    @JvmStatic fun getBoolean(key: String, context: Context): Boolean = PreferenceUtils.getBoolean(key, context)

    @JvmStatic fun putInt(key: String, value: Int, context: Context) = PreferenceUtils.putInt(key, value, context)
    @JvmStatic fun saveValue(key: String, value: Int, context: Context) = PreferenceUtils.putInt(key, value, context)
    @JvmStatic fun saveInt(key: String, value: Int, context: Context) = PreferenceUtils.putInt(key, value, context)
    @JvmStatic fun putString(context: Context, key: String, value: String?) = PreferenceUtils.putString(context, key, value)
    @JvmStatic fun saveString(context: Context, key: String, value: String?) = PreferenceUtils.putString(context, key, value)
    @JvmStatic fun putPref(context: Context, key: String, value: String?) = PreferenceUtils.putString(context, key, value)
    @JvmStatic fun putBoolean(key: String, value: Boolean, context: Context) = PreferenceUtils.putBoolean(key, value, context)
    @JvmStatic fun saveBoolean(key: String, value: Boolean, context: Context) = PreferenceUtils.putBoolean(key, value, context)

    /** The animation (border) mode 0..9 that the edge light runs. */
    @JvmStatic fun setBorderMode(context: Context, mode: Int) = PreferenceUtils.putInt(PreferenceUtils.KEY_ANIM_MODE, mode, context)
    @JvmStatic fun getGradient(context: Context): Int = PreferenceUtils.getAnimMode(context)
    @JvmStatic fun setBorderStyle(context: Context, mode: Int) = PreferenceUtils.putInt(KEY_DEFAULT_GRADIENT, mode, context)
    @JvmStatic fun getDefaultGradient(context: Context): Int =
        PreferenceUtils.getInt(KEY_DEFAULT_GRADIENT, context).let { if (it < FIRST_GRADIENT) FIRST_GRADIENT else it }
    @JvmStatic fun setBorderChecked(context: Context, checked: Boolean) = PreferenceUtils.putBoolean(KEY_BORDER_CHECKED, checked, context)
    @JvmStatic fun isBorderChecked(context: Context): Boolean = PreferenceUtils.getBoolean(KEY_BORDER_CHECKED, context)
    /** The color mode 0..2 (colors padded with 0, 6 or 18 transparent entries). */
    @JvmStatic fun setRadioMode(context: Context, mode: Int) = PreferenceUtils.putInt(PreferenceUtils.KEY_COLOR_MODE, mode, context)
    @JvmStatic fun getRadioMode(context: Context): Int = PreferenceUtils.getColorMode(context)
}
