/*
 * Assigns each device one of three pricing arms (normal, low, high) and reports which entry of an
 * id list matches it. selectId and ensureLoaded first try loadArm, which checks the in-memory
 * cache and then stored preferences. If neither has an arm, startFetch sets the fetching flag once
 * and fetchConfig starts a Remote Config fetch-and-activate. On completion the value is parsed,
 * saved to memory and preferences, and reported as an analytics user property. The cached arm and
 * fetching flag are @Volatile because completion callbacks and callers may run on different
 * threads.
 */
package com.lanbenix.billing.remoteconfig

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import storage.ArmStorage

/** Assigns an A/B/C arm for direct-weekly pricing via Firebase Remote Config. */
object DirectWeeklyRemoteConfig {

    private const val TAG = "DirectWeeklyRC"
    private const val armKey = "direct_weekly_arm"
    private val defaultArm = ArmTier.NORMAL

    private enum class ArmTier(val label: String, val index: Int) {
        NORMAL("normal", 0),
        LOW("low", 1),
        HIGH("high", 2),
    }

    @Volatile private var cachedArm: ArmTier? = null
    @Volatile private var fetching = false

    /**
     * immediate defaults to whether the build is debuggable, so debug builds fetch with no minimum
     * interval.
     */
    fun ensureLoaded(context: Context, immediate: Boolean = isDebuggable(context)) {
        if (loadArm(context) != null) return
        startFetch(context, immediate)
    }

    private fun startFetch(context: Context, immediate: Boolean) {
        // The unlocked read skips locking once a fetch is running, and the synchronized re-check
        // stops two threads from both starting one.
        if (fetching) return
        synchronized(this) {
            if (fetching) return
            fetching = true
        }
        // The application context is passed so the completion listener keeps the caller's context
        // out of its reference.
        fetchConfig(context.applicationContext, immediate)
    }

    private fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    private fun saveArm(context: Context, arm: ArmTier) {
        cachedArm = arm
        ArmStorage.save(ArmStorage.prefs(context), arm.label)
    }

    private fun loadArm(context: Context): ArmTier? {
        cachedArm?.let { return it }
        val stored = ArmStorage.load(ArmStorage.prefs(context)) ?: return null
        // The parsed arm is cached, so later calls skip preferences.
        return parseArm(stored).also { cachedArm = it }
    }

    private fun parseArm(value: String): ArmTier {
        val normalized = value.lowercase().trim()
        // The input is lowercased and trimmed, so " HIGH " maps to HIGH, while unknown text such
        // as "medium" becomes NORMAL.
        return ArmTier.values().find { it.label == normalized } ?: defaultArm
    }

    private fun fetchConfig(context: Context, immediate: Boolean) {
        try {
            val rc = FirebaseRemoteConfig.getInstance()
            rc.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(if (immediate) 0L else 3600L)
                    .build()
            )
            rc.setDefaultsAsync(mapOf(armKey to defaultArm.label))

            rc.fetchAndActivate().addOnCompleteListener { onFetchComplete(context, rc, it) }
        } catch (e: Exception) {
            // Clearing the flag after a synchronous failure lets the next call retry.
            fetching = false
            Log.e(TAG, "Remote config fetch failed, will retry on next call", e)
        }
    }

    private fun onFetchComplete(
        context: Context,
        remoteConfig: FirebaseRemoteConfig,
        task: Task<Boolean>,
    ) {
        // The flag is cleared before either early return, so a failed fetch does not block later
        // retries.
        fetching = false
        // Already resolved by another path.
        if (loadArm(context) != null) return

        if (!task.isSuccessful) {
            Log.w(TAG, "Remote config fetch did not succeed, will retry on next call", task.exception)
            return
        }

        val arm = parseArm(remoteConfig.getString(armKey))
        saveArm(context, arm)
        setAnalyticsProperty(context, "direct_weekly_arm", arm.label)
    }

    private fun setAnalyticsProperty(context: Context, name: String, value: String) {
        try {
            FirebaseAnalytics.getInstance(context).setUserProperty(name, value)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to set user property. Firebase Analytics may not be initialized.", e)
        }
    }

    /**
     * Returns the id at the assigned arm's index in [ids], or the first id if that
     * index is out of range. Triggers a fetch if the arm hasn't been resolved yet,
     * using the default arm meanwhile.
     */
    fun selectId(context: Context, ids: List<String>): String? {
        val arm = loadArm(context) ?: run {
            startFetch(context, isDebuggable(context))
            null
        }
        // Example: LOW has index 1, so ids ["a","b"] give "b", ["a"] gives "a", and an empty list
        // gives null.
        val index = (arm ?: defaultArm).index
        return if (index in ids.indices) ids[index] else ids.firstOrNull()
    }
}
