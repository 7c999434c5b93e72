/*
 * Writes a default LED edge theme into stored preferences the first time it is needed.
 * applyDefaultTheme treats a missing "color1" value as "nothing saved yet". In that case it
 * measures the display width, asks ThemeHelper for a default Theme, and hands it to
 * saveThemeToPrefs, which writes each field under its own key. applyModelLogTheme separately
 * copies shape geometry from a LogInfo onto a Theme, but only when that log was recorded on the
 * same device model.
 */
package com.lanbenix.lededge.ultis

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.lanbenix.lededge.models.LogInfo
import com.lanbenix.lededge.models.Theme

object ThemeManager {

    /**
     * Masks off the alpha byte and formats the low 24 bits as six uppercase hex digits after '#';
     * for example 0xFF00FF80 becomes "#00FF80" and -1 becomes "#FFFFFF".
     */
    private fun Int.toHexColor(): String {
        return "#${String.format("%06X", (0xFFFFFF and this))}"
    }

    /**
     * Only the corner, hole, infinity and notch fields are copied; size, speed, shape, colors and
     * background keep their current values. If an exception occurs partway, it is printed and the
     * fields already copied stay changed.
     */
    private fun applyModelLogTheme(info: LogInfo, theme: Theme) {
        try {
            if (info.model == Build.MODEL) {
                val t = info.logTheme
                theme.cornerTop = t.cornerTop
                theme.cornerBottom = t.cornerBottom
                theme.holeCorner = t.holeCorner
                theme.holeRadiusX = t.holeRadiusX
                theme.holeRadiusY = t.holeRadiusY
                theme.holeShape = t.holeShape
                theme.holeX = t.holeX
                theme.holeY = t.holeY
                theme.infinityHeight = t.infinityHeight
                theme.infinityRadiusBottom = t.infinityRadiusBottom
                theme.infinityRadiusTop = t.infinityRadiusTop
                theme.infinityShape = t.infinityShape
                theme.infinityWidth = t.infinityWidth
                theme.notchBottom = t.notchBottom
                theme.isNotchCheck = t.isNotchCheck
                theme.notchHeight = t.notchHeight
                theme.notchRadiusBottom = t.notchRadiusBottom
                theme.notchRadiusTop = t.notchRadiusTop
                theme.notchTop = t.notchTop
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Several keys differ from the field names (holeRadiusX is stored as "hole_radius",
     * infinityRadiusTop as "infinity_radius", holeShape as "hole_sharp", infinityShape as
     * "infinity_sharp"), so any reader must use these exact keys.
     */
    private fun saveThemeToPrefs(context: Context, theme: Theme) {
        PrefsHelper.saveValue("size", theme.size, context)

        PrefsHelper.saveValue("top", theme.cornerTop, context)
        PrefsHelper.saveValue("bottom", theme.cornerBottom, context)

        PrefsHelper.saveValue("notch_top", theme.notchTop, context)
        PrefsHelper.saveValue("notch_radius_top", theme.notchRadiusTop, context)
        PrefsHelper.saveValue("notch_radius_bottom", theme.notchRadiusBottom, context)
        PrefsHelper.saveValue("notch_bottom", theme.notchBottom, context)
        PrefsHelper.saveValue("notch_height", theme.notchHeight, context)

        PrefsHelper.saveValue("hole_x", theme.holeX, context)
        PrefsHelper.saveValue("hole_y", theme.holeY, context)
        PrefsHelper.saveValue("hole_radius", theme.holeRadiusX, context)
        PrefsHelper.saveValue("hole_radius_y", theme.holeRadiusY, context)
        PrefsHelper.saveValue("hole_corner", theme.holeCorner, context)

        PrefsHelper.saveValue("infinity_width", theme.infinityWidth, context)
        PrefsHelper.saveValue("infinity_height", theme.infinityHeight, context)
        PrefsHelper.saveValue("infinity_radius", theme.infinityRadiusTop, context)
        PrefsHelper.saveValue("infinity_radius_b", theme.infinityRadiusBottom, context)

        PrefsHelper.saveString(context, "hole_sharp", theme.holeShape)
        PrefsHelper.saveString(context, "infinity_sharp", theme.infinityShape)

        PrefsHelper.saveValue("speed", theme.speed, context)

        PrefsHelper.saveBoolean("check_notch", theme.isNotchCheck, context)
        PrefsHelper.saveString(context, "shape", theme.shape)
        PrefsHelper.saveValue("background", theme.checkBackground, context)
        PrefsHelper.saveString(context, "background_color", theme.colorBg)
        PrefsHelper.saveString(context, "background_link", theme.linkBg)

        // Save 6 color values
        val colors = theme.color
        PrefsHelper.saveString(context, "color1", colors[0].toHexColor())
        PrefsHelper.saveString(context, "color2", colors[1].toHexColor())
        PrefsHelper.saveString(context, "color3", colors[2].toHexColor())
        PrefsHelper.saveString(context, "color4", colors[3].toHexColor())
        PrefsHelper.saveString(context, "color5", colors[4].toHexColor())
        PrefsHelper.saveString(context, "color6", colors[5].toHexColor())
    }

    /**
     * "color1" is the marker for an existing theme, so the default is written only when it is
     * null; once a theme has been saved, later calls leave the stored settings untouched.
     */
    fun applyDefaultTheme(activity: Activity) {
        val current = PrefsHelper.getString("color1", activity)
        if (current == null) {
            try {
                // The default theme is sized from the display width in pixels.
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                // If createDefaultTheme returns null, the !! throws into the catch below; nothing
                // is saved, so "color1" stays null and the next call tries again.
                val defaultTheme = ThemeHelper.createDefaultTheme(metrics.widthPixels)!!
                saveThemeToPrefs(activity, defaultTheme)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
