package com.solvenor.rollingapp.snake

import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.model.SnakeTrailFx
import com.solvenor.rollingapp.utils.AppSettings

/**
 * A selectable snake trail: its [SnakeTrailFx], its display name and the rules
 * that lock it.
 */
class TrailItem private constructor(
    val trail: SnakeTrailFx,
    /** String resource id for the trail's display name. */
    val nameRes: Int,
) {
    /** Id of the underlying [SnakeTrailFx], stored as the selected trail. */
    val id: Int get() = trail.id

    /** 1-based position among the gift trails, or 0 if it is not one. */
    val rank: Int get() = giftTrailIds.indexOf(id) + 1

    /** True while this gift trail has not been unlocked through [SnakeUnlocker]. */
    val isGift: Boolean get() = rank > 0 && !SnakeUnlocker.isUnlocked(rank, "snake_trail")

    /** True for trails that are neither always free nor gifts, i.e. premium ones. */
    val isFree: Boolean get() = !freeTrailIds.contains(id) && rank == 0

    /**
     * Item order and the name lookup both follow the order of SnakeTrailFx.ALL, not trail ids.
     */
    companion object {
        /** Number of trails returned by [getList]. */
        const val MAX_VISIBLE = 10

        /** Trail ids that are always available. */
        private val freeTrailIds = setOf(
            0, 1,
        )

        /** Gift trail ids, in rank order. */
        private val giftTrailIds = listOf(
            2, 3, 4
        )

        /**
         * Indexed by position in SnakeTrailFx.ALL; positions past the end of this array get the
         * generic R.string.snake_trail name.
         */
        private val trailNameRes = intArrayOf(
            R.string.snake_trail_none, R.string.snake_trail_glow,
            R.string.snake_trail_rainbow, R.string.snake_trail_sparkle,
            R.string.snake_trail_fire, R.string.snake_trail_neon_pink,
            R.string.snake_trail_lime, R.string.snake_trail_gold,
            R.string.snake_trail_ruby, R.string.snake_trail_emerald,
            R.string.snake_trail_violet, R.string.snake_trail_snow,
            R.string.snake_trail_shadow, R.string.snake_trail_sunset,
            R.string.snake_trail_ocean, R.string.snake_trail_aurora,
            R.string.snake_trail_candy, R.string.snake_trail_mint,
            R.string.snake_trail_peach, R.string.snake_trail_galaxy,
            R.string.snake_trail_toxic, R.string.snake_trail_twilight,
            R.string.snake_trail_cotton, R.string.snake_trail_lagoon,
            R.string.snake_trail_berry, R.string.snake_trail_pastel,
            R.string.snake_trail_stardust, R.string.snake_trail_frost,
            R.string.snake_trail_fairy, R.string.snake_trail_firefly,
            R.string.snake_trail_crystal, R.string.snake_trail_cosmic,
            R.string.snake_trail_blue_fire, R.string.snake_trail_ghost_fire,
            R.string.snake_trail_purple_fire, R.string.snake_trail_lava,
            R.string.snake_trail_phoenix,
            R.string.snake_trail_bubbles, R.string.snake_trail_soap,
            R.string.snake_trail_aqua, R.string.snake_trail_bubblegum,
            R.string.snake_trail_fizz,
            R.string.snake_trail_electric, R.string.snake_trail_laser,
            R.string.snake_trail_plasma, R.string.snake_trail_radioactive,
            R.string.snake_trail_heartbeat,
            R.string.snake_trail_autumn, R.string.snake_trail_ice,
            R.string.snake_trail_midnight,
        )

        /**
         * Built once, when the companion is first used.
         */
        @JvmField
        val allItems: List<TrailItem> = SnakeTrailFx.ALL.mapIndexed { i, fx ->
            TrailItem(fx, if (i in trailNameRes.indices) trailNameRes[i] else R.string.snake_trail)
        }

        /** Looks a trail up by id, falling back to the first one. */
        fun findById(id: Int): TrailItem = allItems.firstOrNull { it.id == id } ?: allItems[0]

        /** The stored trail, or the first one if it is locked. */
        val current: TrailItem get() = pickSafe(AppSettings.getSnakeTrail())

        /**
         * Keeps the list at MAX_VISIBLE entries. If the current trail is at position 15, the
         * result is that trail followed by positions 0 to 8.
         */
        fun getList(): List<TrailItem> {
            val subset = allItems.take(MAX_VISIBLE)
            // Read once; the getter re-reads settings and re-resolves on every access.
            val current = current
            return if (subset.any { it.id == current.id }) subset
            else listOf(current) + subset.take(MAX_VISIBLE-1)
        }

        /** Locked trails fall back to the first one unless premium is unlocked. */
        private fun pickSafe(id: Int): TrailItem {
            // Unknown ids already resolve to the first trail here.
            val it = findById(id)
            // Trails that are neither premium nor a still-locked gift are returned as stored; a
            // gift counts as locked only until SnakeUnlocker reports it unlocked.
            if (!it.isFree && !it.isGift) return it
            return if (!SnakeControls.isPremiumUnlocked) allItems[0] else it
        }

        /**
         * Returns the id of the edited trail when preview is true, otherwise of the applied one.
         * Does not modify stored preferences; locked trails resolve as in [pickSafe].
         */
        @JvmStatic
        fun resolveTrailId(preview: Boolean): Int {
            return pickSafe(if (preview) AppSettings.getSnakeTrail() else AppSettings.getAppliedSnakeTrail()).id
        }
    }
}
