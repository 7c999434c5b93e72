/*
 * Holds one map from ad placement to unit ID, which applyOverrides replaces as a whole and
 * getOverride reads per placement. The source and version fields record where the current set came
 * from.
 */
package com.lanbenix.adsmodule

import android.util.Log

/**
 * Lightweight, thread-safe container for ad unit ID overrides. Values can come from remote config
 * or manual overrides.
 */
object AdIdOverrideStore {
    private const val OVERRIDES_TAG = "AdIdOverrides"

    enum class AdIdSource { NONE, REMOTE_CONFIG, MANUAL }

    @Volatile
    private var overrides: Map<AdPlacement, String> = emptyMap()

    @Volatile
    var source: AdIdSource = AdIdSource.NONE
        private set

    @Volatile
    var version: String = ""
        private set

    @JvmStatic
    fun setOverrides(values: Map<AdPlacement, String>, source: AdIdSource) {
        applyOverrides(values, source)
    }

    @JvmStatic
    fun applyOverrides(
        values: Map<AdPlacement, String>,
        source: AdIdSource,
        version: String = ""
    ) {
        // Empty IDs are dropped, so a placement mapped to an empty string reads back as having no
        // override.
        val cleaned = values.filterValues { it.isNotEmpty() }
        overrides = cleaned
        // If every value was empty, the store ends up empty and reports NONE, whatever source was
        // passed in.
        this.source = if (cleaned.isEmpty()) AdIdSource.NONE else source
        this.version = version
        Log.d(OVERRIDES_TAG, "Applied overrides (${cleaned.size}) from $source")
    }

    @JvmStatic
    fun clearOverrides() {
        applyOverrides(emptyMap(), AdIdSource.NONE)
    }

    @JvmStatic
    fun getOverride(slot: AdPlacement): String? = overrides[slot]?.takeIf { it.isNotEmpty() }
}
