package com.lanbenix.lededge.ultis

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.lanbenix.lededge.models.LogInfo
import com.lanbenix.lededge.models.Theme

/**
 * Utility class for theme-related operations
 */
object ThemeUtils {

    /**
     * Converts a color integer to hex string format
     *
     * @param color The color integer to convert
     * @return Hex color string in format "#RRGGBB"
     */
    private fun toHexColor(color: Int): String {
        // Masking drops the alpha byte, so 0x80FF0000 becomes "#FF0000"; %06X pads to six digits,
        // so 0x0000FF becomes "#0000FF".
        return "#" + String.format("%06X", 0xFFFFFF and color)
    }

    /**
     * Applies a theme based on log information if the model matches the device
     *
     * @param logInfo The log information containing theme data
     * @param theme The theme object to be modified
     */
    private fun applyLogTheme(logInfo: LogInfo, theme: Theme) {
        try {
            // Device-specific measurements are applied only when the logged model matches this
            // device exactly; otherwise the theme keeps its own values.
            if (logInfo.model == Build.MODEL) {
                val logTheme = logInfo.logTheme
                with(theme) {
                    cornerTop = logTheme.cornerTop
                    cornerBottom = logTheme.cornerBottom
                    holeCorner = logTheme.holeCorner
                    holeRadiusX = logTheme.holeRadiusX
                    holeRadiusY = logTheme.holeRadiusY
                    holeShape = logTheme.holeShape
                    holeX = logTheme.holeX
                    holeY = logTheme.holeY
                    infinityHeight = logTheme.infinityHeight
                    infinityRadiusBottom = logTheme.infinityRadiusBottom
                    infinityRadiusTop = logTheme.infinityRadiusTop
                    infinityShape = logTheme.infinityShape
                    infinityWidth = logTheme.infinityWidth
                    notchBottom = logTheme.notchBottom
                    isNotchCheck = logTheme.isNotchCheck
                    notchHeight = logTheme.notchHeight
                    notchRadiusBottom = logTheme.notchRadiusBottom
                    notchRadiusTop = logTheme.notchRadiusTop
                    notchTop = logTheme.notchTop
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves theme settings through PreferenceUtils
     *
     * @param context The context
     * @param theme The theme object containing settings to save
     */
    private fun saveThemeSettings(context: Context, theme: Theme) {
        with(PreferenceUtils) {
            // Save dimension settings
            saveInt("size", theme.size, context)
            saveInt("top", theme.cornerTop, context)
            saveInt("bottom", theme.cornerBottom, context)
            saveInt("notch_top", theme.notchTop, context)
            saveInt("notch_radius_top", theme.notchRadiusTop, context)
            saveInt("notch_radius_bottom", theme.notchRadiusBottom, context)
            saveInt("notch_bottom", theme.notchBottom, context)
            saveInt("notch_height", theme.notchHeight, context)
            saveInt("hole_x", theme.holeX, context)
            saveInt("hole_y", theme.holeY, context)
            // The horizontal hole radius is stored under the plain key, with the vertical one
            // under the "_y" suffix.
            saveInt("hole_radius", theme.holeRadiusX, context)
            saveInt("hole_radius_y", theme.holeRadiusY, context)
            saveInt("hole_corner", theme.holeCorner, context)
            saveInt("infinity_width", theme.infinityWidth, context)
            saveInt("infinity_height", theme.infinityHeight, context)
            // The top infinity radius uses the plain key; the bottom one uses the "_b" suffix.
            saveInt("infinity_radius", theme.infinityRadiusTop, context)
            saveInt("infinity_radius_b", theme.infinityRadiusBottom, context)

            // Save shape settings
            saveString(context, "hole_sharp", theme.holeShape)
            saveString(context, "infinity_sharp", theme.infinityShape)
            saveInt("speed", theme.speed, context)
            saveBoolean("check_notch", theme.isNotchCheck, context)
            saveString(context, "shape", theme.shape)
            saveInt("background", theme.checkBackground, context)
            saveString(context, "background_color", theme.colorBg)
            saveString(context, "background_link", theme.linkBg)

            // Save colors
            val color = theme.color
            // color1 is also the marker that settings exist, so it must stay written for the
            // first-run check to work.
            saveString(context, "color1", toHexColor(color[0]))
            saveString(context, "color2", toHexColor(color[1]))
            saveString(context, "color3", toHexColor(color[2]))
            saveString(context, "color4", toHexColor(color[3]))
            saveString(context, "color5", toHexColor(color[4]))
            saveString(context, "color6", toHexColor(color[5]))
        }
    }

    /**
     * Initializes theme settings if they don't exist
     *
     * @param activity The activity context
     */
    fun initThemeIfMissing(activity: Activity) {
        val colorPref = PreferenceUtils.getString("color1", activity)

        // Only initialize if no previous settings exist
        if (colorPref == null) {
            try {
                // Get device screen width
                val displayMetrics = DisplayMetrics()
                // The width is in physical pixels and is used to choose a preset theme.
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                val width = displayMetrics.widthPixels

                // A width with no matching theme throws here, the catch swallows it, and nothing
                // is saved, so initialization runs again on the next call.
                val theme = ThemeProvider.getThemeForWidth(width)!!

                saveThemeSettings(activity, theme)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
