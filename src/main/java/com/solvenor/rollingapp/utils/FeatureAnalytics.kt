package com.solvenor.rollingapp.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.TimeZone

/**
 * Firebase Analytics events and user properties tracking the engagement loop per feature
 * (open -> setup -> wallpaper active -> return).
 */
object FeatureAnalytics {

    const val ROLLING_ICON = "rolling_icon"
    const val SPINNING_3D_ICON = "spinning_3d"
    const val RUBIK_ICON = "rubik"
    const val SNAKE_ICON = "icon_snake"
    const val SHOOTER_ICON = "icon_shooter"
    const val NONE_ICON = "none"

    private const val MILLIS_PER_DAY = 24L * 60 * 60 * 1000

    const val DELAY_MS = 5000L

    @JvmStatic
    fun featureName(featureId: Int): String? = when (featureId) {
        0 -> ROLLING_ICON
        1 -> SPINNING_3D_ICON
        2 -> RUBIK_ICON
        3 -> SNAKE_ICON
        4 -> SHOOTER_ICON
        else -> null
    }

    /** Local-epoch-day of the user's current device day. */
    private fun todayEpochDay(): Long {
        // Example: at 20:00 UTC with a UTC+7 offset (25,200,000 ms), the sum passes midnight, so
        // the local day is one past the UTC day.
        val now = System.currentTimeMillis()
        // Local-epoch day computed with the current device timezone offset
        return (now + TimeZone.getDefault().getOffset(now)) / MILLIS_PER_DAY
    }

    @JvmStatic
    fun logFeatureOpen(context: Context, featureId: Int) {
        val name = featureName(featureId) ?: return
        FirebaseAnalytics.getInstance(context).logEvent(FEATURE_OPEN_EVENT, Bundle().apply { putString(FEATURE_PARAM, name) })
    }

    @JvmStatic
    fun logFeatureSetupComplete(context: Context, featureId: Int) {
        val name = featureName(featureId) ?: return
        FirebaseAnalytics.getInstance(context).logEvent(FEATURE_SETUP_COMPLETE_EVENT, Bundle().apply { putString(FEATURE_PARAM, name) })
    }

    /**
     * Logs [FEATURE_ACTIVE_EVENT] at most once per day per feature, and logs
     * [FEATURE_RETURN_EVENT] only for features already seen before that day — a first-ever
     * active day is already counted as "active", not "return".
     */
    @JvmStatic
    fun logFeatureActive(context: Context, featureId: Int) {
        val name = featureName(featureId) ?: return
        val today = todayEpochDay()
        val lastSeenDay = AppSettings.getFeatureLastActiveDay(name)
        // Repeat calls on the same day return before any write, so they log nothing.
        if (lastSeenDay == today) return // already logged active today -> strict "1 event/day"

        val firstSeenDay = AppSettings.getFeatureFirstActiveDay(name)
        AppSettings.setFeatureLastActiveDay(name, today)
        // 0 is treated as never active, so the first call records today as the first day.
        if (firstSeenDay == 0L) {
            AppSettings.setFeatureFirstActiveDay(name, today)
        }
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent(FEATURE_ACTIVE_EVENT, Bundle().apply { putString(FEATURE_PARAM, name) })
        // Excludes a first-ever day (0) and a first day equal to today. Example: first 100, last
        // 103, today 105 gives days_since_first 5 and days_since_last 2.
        if (firstSeenDay in 1 until today) {
            analytics.logEvent(
                FEATURE_RETURN_EVENT,
                Bundle().apply {
                    putString(FEATURE_PARAM, name)
                    putLong(DAYS_SINCE_FIRST_PARAM, today - firstSeenDay)
                    putLong(DAYS_SINCE_LAST_PARAM, today - lastSeenDay)
                }
            )
        }
        // The user property is refreshed only on this once-a-day path.
        updateWallpaperProperty(context)
    }

    /** Keeps the `current_wallpaper` user property in sync with the feature actually rendering. */
    @JvmStatic
    fun updateWallpaperProperty(context: Context) {
        val value = try {
            if (WallpaperChecker.isLiveWallpaperActive(context)) {
                // An unmapped wallpaper mode reports "none".
                featureName(AppSettings.getWallpaperMode()) ?: NONE_ICON
            } else {
                NONE_ICON
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the property keeps its previous value rather than being set to "none".
            return
        }
        FirebaseAnalytics.getInstance(context).setUserProperty(CURRENT_WALLPAPER_PROPERTY, value)
    }

    private const val FEATURE_OPEN_EVENT = "feature_open"
    private const val FEATURE_SETUP_COMPLETE_EVENT = "feature_setup_complete"
    private const val FEATURE_ACTIVE_EVENT = "feature_active"
    private const val FEATURE_RETURN_EVENT = "feature_return"
    private const val FEATURE_PARAM = "feature"
    private const val DAYS_SINCE_FIRST_PARAM = "days_since_first"
    private const val DAYS_SINCE_LAST_PARAM = "days_since_last"
    private const val CURRENT_WALLPAPER_PROPERTY = "current_wallpaper"
}
