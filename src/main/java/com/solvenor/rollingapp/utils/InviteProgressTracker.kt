/*
 * Keeps invite-reward progress in private SharedPreferences as one JSON map from a reward key to
 * an array of three counts, one per level 1 to 3. Every public call reads the whole map and works
 * on a copy of one key's array. increment writes the changed map back. A missing, unparsable or
 * wrongly sized entry counts as all zeros, and levels outside 1 to 3 always read as 0 and are
 * never written.
 */
package com.solvenor.rollingapp.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object InviteProgressTracker {
    private const val PREFS_NAME = "invite_progress_prefs"
    private const val PROGRESS_MAP_KEY = "invite_progress_map"
    private const val MAX_PROGRESS = 3
    private val gson = Gson()
    private val mapType: Type = object : TypeToken<MutableMap<String, IntArray>>() {}.type

    const val EMOJI_ICON_KEY = "emoji_icon"
    const val BACKGROUND_ROLLING_KEY = "background_rolling"
    const val CUSTOM_ICON_KEY = "custom_icon"
    const val SNAKE_SKIN_KEY = "snake_skin"
    const val SNAKE_TRAIL_KEY = "snake_trail"
    const val SNAKE_HEAD_KEY = "snake_head"

    const val MAX_COUNT: Int = MAX_PROGRESS

    /**
     * Returns 0 for an invalid level, for a key never stored, and for an array of the wrong size.
     */
    fun getCount(context: Context, pageIndex: Int, progressKey: String = EMOJI_ICON_KEY): Int {
        if (!isValidLevel(pageIndex)) return 0
        val map = readProgressMap(context)
        val progress = getProgressOrDefault(map, progressKey)

        // Levels are 1-based, so level 2 reads slot 1.
        return progress[pageIndex - 1]
    }

    fun increment(context: Context, pageIndex: Int, progressKey: String = EMOJI_ICON_KEY): Int {
        if (!isValidLevel(pageIndex)) return 0

        val map = readProgressMap(context)
        val progress = getProgressOrDefault(map, progressKey)
        val index = pageIndex - 1
        // Caps at MAX_PROGRESS. A count already at 3 stays 3, yet the map is still saved.
        val next = (progress[index] + 1).coerceAtMost(MAX_PROGRESS)
        progress[index] = next
        // Put back because getProgressOrDefault returns a copy; without this, the saved map would
        // keep the old values.
        map[progressKey] = progress
        saveProgressMap(context, map)

        return next
    }

    fun isComplete(context: Context, pageIndex: Int, progressKey: String = EMOJI_ICON_KEY): Boolean {
        return getCount(context, pageIndex, progressKey) >= MAX_PROGRESS
    }

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // Levels are 1-based, one progress slot per level.
    fun isValidLevel(pageIndex: Int) = pageIndex in 1..MAX_PROGRESS

    private fun readProgressMap(context: Context): MutableMap<String, IntArray> {
        val prefs = getPrefs(context)
        val raw = prefs.getString(PROGRESS_MAP_KEY, null) ?: return mutableMapOf()

        return try {
            // Gson can return null, for example for a JSON null literal, so this falls back to an
            // empty map.
            gson.fromJson<MutableMap<String, IntArray>>(raw, mapType) ?: mutableMapOf()
        } catch (_: Exception) {
            mutableMapOf()
        }
    }

    private fun saveProgressMap(context: Context, map: Map<String, IntArray>) {
        getPrefs(context).edit { putString(PROGRESS_MAP_KEY, gson.toJson(map)) }
    }

    // Returns a copy of the stored progress, or a fresh array if it is missing or malformed.
    private fun getProgressOrDefault(map: MutableMap<String, IntArray>, key: String): IntArray {
        val existing = map[key]
        // An array whose length differs from MAX_PROGRESS is discarded and replaced with zeros.
        if (existing == null || existing.size != MAX_PROGRESS) return IntArray(MAX_PROGRESS)
        return existing.copyOf()
    }
}
