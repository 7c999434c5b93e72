package com.solvenor.rollingapp.shooter

import android.content.Context
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.snake.SnakeControls
import com.solvenor.rollingapp.utils.PreferenceStore
import java.util.TimeZone
import kotlin.random.Random

/**
 * Seeded daily missions. The day's three missions and their progress live in
 * preferences keyed by the local day index, so they are regenerated every day:
 *
 *   * type 0 – destroy N enemies      (any ship)
 *   * type 1 – clear a level
 *   * type 2 – N novas
 *   * type 3 – N steps of progress with the ship [Mission.param]
 *
 * Once all missions are completed, one reward can be claimed per day, which also
 * advances the claim streak (see [claimReward]).
 */
object ShooterMissionManager {

    private const val MILLIS_PER_DAY = 24L * 60L * 60L * 1000L
    const val TYPE_KILLS = 0
    const val TYPE_LEVEL = 1
    const val TYPE_NOVA = 2
    const val TYPE_SHIP = 3
    /** Consecutive days for one full cycle of streak rewards; day N wraps at 7→1. */
    const val CYCLE_DAYS = 7

    private val prefs get() = PreferenceStore.getInstance()

    /** Number of whole days since the epoch in the device's local time zone. */
    fun currentDayIndex(): Int {
        val now = System.currentTimeMillis()
        return ((now + TimeZone.getDefault().getOffset(now)) / MILLIS_PER_DAY).toInt()
    }

    class Mission(val type: Int, val target: Int, val param: String? = null) {
        fun encode(): String = if (param != null) "$type:$target:$param" else "$type:$target"
        fun describe(context: Context): String = when (type) {
            TYPE_KILLS -> context.resources.getQuantityString(
                R.plurals.shooter_mission_kills, target, target)
            TYPE_LEVEL -> context.getString(R.string.shooter_mission_level)
            TYPE_NOVA -> context.resources.getQuantityString(
                R.plurals.shooter_mission_nova, target, target)
            else -> context.resources.getQuantityString(
                R.plurals.shooter_mission_ship, target, target,
                context.getString(ShipCatalog.findShipById(param).level))
        }

        companion object {
            fun parse(text: String): Mission? {
                val parts = text.split(':')
                if (parts.size < 2) return null
                val type = parts[0].toIntOrNull() ?: return null
                val target = parts[1].toIntOrNull() ?: return null
                return Mission(type, target.coerceAtLeast(1), parts.getOrNull(2))
            }
        }
    }

    // ---- generation ----

    private fun generateMissions(day: Int): List<Mission> {
        val rnd = Random(day)
        // Scale kill targets a little with the player's overall progress.
        val level = ShooterSettings.getLevel().coerceAtMost(20)
        val killTarget = 15 + 5 * rnd.nextInt(0, 3) + level

        val mission2 = if (rnd.nextBoolean()) {
            Mission(TYPE_LEVEL, 1)
        } else {
            Mission(TYPE_NOVA, 2 + rnd.nextInt(0, 2))
        }

        // Third mission: a seeded pick among the ships other than the selected one.
        val selectedShip = ShooterSettings.getShip(false).id
        val targets = ShipCatalog.ships.filter {
            it.id != selectedShip && (!ShooterSettings.isShipUsable(it) || SnakeControls.isPremiumUnlocked)
        }
        val mission3 = if (targets.isNotEmpty()) {
            val ship = targets.random(rnd)
            val swarm = 10 + level / 2
            Mission(TYPE_SHIP, swarm, ship.id)
        } else {
            // No candidate ship: fall back to whichever of level/nova the second mission isn't.
            if (mission2.type == TYPE_LEVEL) Mission(TYPE_NOVA, 2) else Mission(TYPE_LEVEL, 1)
        }
        return listOf(Mission(TYPE_KILLS, killTarget), mission2, mission3)
    }

    private fun refreshMissions() {
        val today = currentDayIndex()
        if ((prefs.get(KEY_MISSION_DAY, Int::class.javaObjectType) ?: 0) == today &&
            prefs.get(KEY_MISSIONS, String::class.java).orEmpty().isNotEmpty()) return
        prefs.put(KEY_MISSION_DAY, today)
        prefs.put(KEY_MISSIONS, generateMissions(today).joinToString(";") { it.encode() })
        prefs.put(KEY_MISSION_PROGRESS, "")
    }

    // ---- state ----

    val missions: List<Mission>
        get() {
            refreshMissions()
            return prefs.get(KEY_MISSIONS, String::class.java).orEmpty()
                .split(';').mapNotNull { Mission.parse(it) }
        }

    val progress: IntArray
        get() {
            refreshMissions()
            val missions = missions
            val saved = prefs.get(KEY_MISSION_PROGRESS, String::class.java).orEmpty()
                .split(',').map { it.toIntOrNull() ?: 0 }
            return IntArray(missions.size) { i ->
                (saved.getOrElse(i) { 0 }).coerceIn(0, missions[i].target)
            }
        }

    val completedCount: Int
        get() {
            val missions = missions
            val progress = progress
            return missions.indices.count { progress[it] >= missions[it].target }
        }

    val isAllCompleted: Boolean
        get() = missions.isNotEmpty() && completedCount == missions.size

    val canClaim: Boolean
        get() = isAllCompleted && !isClaimedToday

    val isClaimedToday: Boolean
        get() = (prefs.get(KEY_LAST_CLAIM_DAY, Int::class.javaObjectType) ?: 0) == currentDayIndex()

    val currentStreak: Int
        get() {
            val last = prefs.get(KEY_LAST_CLAIM_DAY, Int::class.javaObjectType) ?: 0
            val today = currentDayIndex()
            return if (last >= today - 1 && last > 0) {
                prefs.get(KEY_STREAK, Int::class.javaObjectType) ?: 0
            } else {
                0
            }
        }

    /**
     * Streak number to show: the current streak, plus one while today's reward
     * has not been claimed yet.
     */
    fun getDisplayStreak(): Int =
        if (isClaimedToday) currentStreak else currentStreak + 1

    /** Reward tier of a streak day: 0 for days 1–2, 1 for days 3–6, 2 for day 7 of the cycle. */
    fun getRewardTier(streak: Int): Int = when (streak.cyclePosition) {
        CYCLE_DAYS -> 2
        in 3..(CYCLE_DAYS - 1) -> 1
        else -> 0
    }

    /** Position of a streak day within the [CYCLE_DAYS]-day cycle, from 1 to [CYCLE_DAYS]. */
    private val Int.cyclePosition: Int
        get() = (this - 1).mod(CYCLE_DAYS) + 1

    // ---- progression ----

    fun advanceShip(ship: String): Boolean = advanceProgress { matchesShip(ship, it) }

    fun advanceLevelCleared(): Boolean = advanceProgress { m -> m.type == TYPE_LEVEL }

    fun advanceNovaCollected(): Boolean = advanceProgress { m -> m.type == TYPE_NOVA }

    /** Returns true only when this step completed the last open mission. */
    private fun advanceProgress(predicate: (Mission) -> Boolean): Boolean {
        val missions = missions
        if (missions.isEmpty() || isClaimedToday) return false
        val wasAllCompleted = isAllCompleted
        val progress = progress
        var dirty = false
        for (i in missions.indices) {
            if (progress[i] < missions[i].target && predicate(missions[i])) {
                progress[i]++
                dirty = true
            }
        }
        if (!dirty) return false
        prefs.put(KEY_MISSION_PROGRESS, progress.joinToString(","))
        return !wasAllCompleted && isAllCompleted
    }

    private fun matchesShip(ship: String, m: Mission): Boolean =
        m.type == TYPE_KILLS || (m.type == TYPE_SHIP && m.param == ship)

    // ---- reward ----

    class ClaimResult(val reward: RewardCatalog.Reward?, val streak: Int)

    /**
     * Claims today's reward and advances the streak (back to 1 if yesterday's
     * reward wasn't claimed).
     * Returns null if the missions aren't all completed or already claimed.
     */
    fun claimReward(): ClaimResult? {
        if (!canClaim) return null
        val today = currentDayIndex()
        val last = prefs.get(KEY_LAST_CLAIM_DAY, Int::class.javaObjectType) ?: 0
        val streak = if (last == today - 1) {
            (prefs.get(KEY_STREAK, Int::class.javaObjectType) ?: 0) + 1
        } else {
            1
        }
        prefs.put(KEY_STREAK, streak)
        prefs.put(KEY_LAST_CLAIM_DAY, today)
        // Reward tier, plus whether this is the last day of the cycle.
        val reward = RewardCatalog.pickReward(getRewardTier(streak), streak.cyclePosition == CYCLE_DAYS)
        return ClaimResult(reward, streak)
    }

    private const val KEY_MISSION_DAY = "key_shooter_mission_day"
    private const val KEY_MISSIONS = "key_shooter_missions"
    private const val KEY_MISSION_PROGRESS = "key_shooter_mission_progress"
    private const val KEY_STREAK = "key_shooter_streak"
    private const val KEY_LAST_CLAIM_DAY = "key_shooter_last_claim_day"
}
