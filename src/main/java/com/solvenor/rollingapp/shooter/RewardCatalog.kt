/*
 * Tracks cosmetic rewards for the shooter game: which ones the player owns permanently, which are
 * on timed trials, and which to hand out after a win. All state lives in PreferenceStore as
 * comma-joined strings of "type:key" entries, and every query re-reads and re-parses them. Win
 * handling raises the win count and the since-legendary counter, then picks a reward by rarity
 * with a pity rule. The picked reward becomes a trial or a permanent unlock through updateTrial.
 * Trials are later listed or cleared by their expiry time.
 */
package com.solvenor.rollingapp.shooter

import android.content.Context
import android.graphics.Bitmap
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.snake.SnakeControls
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.PreferenceStore
import kotlin.random.Random

object RewardCatalog {

    // --- Reward types ---

    const val TYPE_SHIP = 0
    const val TYPE_BULLET = 1
    const val TYPE_FLAME = 2
    const val TYPE_EFFECT = 3

    /**
     * Holds the permanently unlocked entries as one comma-joined string of "type:key" items.
     */
    private const val KEY_UNLOCKED = "key_shooter_unlocked"
    private const val KEY_WINS = "key_shooter_wins"
    private const val KEY_SINCE_LEGENDARY = "key_shooter_since_legendary"
    private const val KEY_LAST_LEVEL = "key_shooter_last_level"
    /**
     * Holds trials as comma-joined "type:key=expiryMillis" items.
     */
    private const val KEY_TRIALS = "key_shooter_trials"

    private const val HOUR_MILLIS = 3600000L
    /**
     * Caps how many ship rewards buildChoices may put among the choices.
     */
    private const val CHOICE_COUNT = 3

    // --- Rarity ---

    const val RARITY_RARE = 0
    const val RARITY_EPIC = 1
    const val RARITY_LEGENDARY = 2

    /**
     * Ship ids that never count as rewards: unlocked ships are grouped by their count value and
     * the first three of each group are kept. Computed once, on first use.
     */
    private val DEFAULT_UNLOCKED: Set<String> by lazy {
        val unlocked = ShipCatalog.ships.filter { it.isUnlocked }
        unlocked.groupBy { it.count }.values
            .flatMap { list -> list.take(3) }
            .map { it.id }
            .toSet()
    }

    const val LEGENDARY_PITY = 4

    private val prefs: PreferenceStore
        get() = PreferenceStore.getInstance()

    // --- Key encoding: "type:key" ---

    private fun buildKey(type: Int, key: String) = "$type:$key"

    /**
     * An empty or missing preference gives an empty set, because blank pieces from split are
     * dropped.
     */
    private fun loadUnlocked(): Set<String> =
        (prefs.get(KEY_UNLOCKED, String::class.java) ?: "")
            .split(',').filter { it.isNotEmpty() }.toSet()

    private fun defaultUnlocked(): Set<String> = DEFAULT_UNLOCKED

    /**
     * Items with no '=', an empty key or an expiry that is not a number are skipped. If a key
     * repeats, toMap keeps the last value.
     */
    private fun loadTrials(): MutableMap<String, Long> =
        (prefs.get(KEY_TRIALS, String::class.java) ?: "")
            .split(',').mapNotNull {
                val eq = it.indexOf('=')
                if (eq > 0) Pair(it.substring(0, eq), it.substring(eq + 1).toLongOrNull() ?: return@mapNotNull null) else null
            }.toMap().toMutableMap()

    /**
     * Key strings are built as "type:key", so a ship with id "a" is checked as "0:a".
     */
    fun isUnlocked(type: Int, key: String): Boolean = buildKey(type, key) in loadUnlocked()

    fun isDefaultUnlocked(type: Int, key: String): Boolean =
        (type == TYPE_SHIP) && key in defaultUnlocked()

    fun isTrialActive(type: Int, key: String): Boolean =
        getTrialExpiry(type, key) > System.currentTimeMillis()

    fun isAccessible(type: Int, key: String): Boolean =
        isUnlocked(type, key) || isTrialActive(type, key)

    /**
     * Returns 0 for a permanent unlock, so isTrialActive is false for owned items even if an old
     * trial entry remains.
     */
    fun getTrialExpiry(type: Int, key: String): Long {
        if (isUnlocked(type, key)) return 0L
        return loadTrials()[buildKey(type, key)] ?: 0L
    }

    fun getRarityColor(rarity: Int): Int = when (rarity) {
        RARITY_LEGENDARY -> -18905
        RARITY_EPIC -> -4956929
        else -> -12739585
    }

    fun getRarityNameRes(rarity: Int): Int = when (rarity) {
        RARITY_LEGENDARY -> R.string.shooter_rarity_legendary
        RARITY_EPIC -> R.string.shooter_rarity_epic
        else -> R.string.shooter_rarity_rare
    }

    /**
     * Rarity comes from the reward type alone: ships are legendary, flames rare, and bullets and
     * effects epic.
     */
    fun getRarityRank(type: Int): Int = when (type) {
        TYPE_SHIP -> RARITY_LEGENDARY
        TYPE_FLAME -> RARITY_RARE
        else -> RARITY_EPIC
    }

    val wins: Int get() = prefs.get(KEY_WINS, Int::class.javaObjectType)

    // Wins until a legendary is forced: the next bonus level or the pity limit, at least 1.
    val levelStep: Int get() {
        val lastLevel = getLastLevel()
        val bonus = (lastLevel + 1..Int.MAX_VALUE).first { LevelTable.isBonusLevel(it) }
        val wins = LEGENDARY_PITY - sinceLegendary
        return minOf(wins, bonus - lastLevel).coerceAtLeast(1)
    }

    private val sinceLegendary: Int get() = prefs.get(KEY_SINCE_LEGENDARY, Int::class.javaObjectType)

    /**
     * Returns trial durations in hours for a given rarity.
     */
    fun getTrialHours(rarity: Int): Int = when (rarity) {
        RARITY_LEGENDARY -> 24
        RARITY_EPIC -> 12
        else -> 6
    }

    /** Returns the last level the player reached (at least 1). */
    fun getLastLevel(): Int = prefs.get(KEY_LAST_LEVEL, Int::class.javaObjectType).coerceAtLeast(1)

    // --- Model ---

    class Reward(val type: Int, val key: String) {
        var endTime: Long = 0L

        fun getIcon(size: Int): Bitmap = when (type) {
            TYPE_SHIP -> ShipCatalog.renderShipIcon(ShipCatalog.findShipById(key), size)
            TYPE_BULLET -> ShooterIconFactory.createBulletIcon(key.toInt(), size)
            TYPE_FLAME -> ShooterIconFactory.createFlameIcon(key.toInt(), size)
            else -> ShooterIconFactory.createEffectIcon(key.toInt(), size)
        }

        val nameRes: Int get() = when (type) {
            TYPE_SHIP -> R.string.shooter_ship
            TYPE_BULLET -> R.string.shooter_bullet
            TYPE_FLAME -> R.string.shooter_engine_flame
            else -> R.string.shooter_hit_effect
        }

        // Ships return the level of the matching ship. Other types parse the key as an index into
        // the name-id arrays, so a non-numeric key throws.
        val iconRes: Int get() = when (type) {
            TYPE_SHIP -> ShipCatalog.findShipById(key).level
            TYPE_BULLET -> ShooterIconFactory.bulletNameIds[key.toInt()]
            TYPE_FLAME -> ShooterIconFactory.flameNameIds[key.toInt()]
            else -> ShooterIconFactory.effectNameIds[key.toInt()]
        }

        val rarity: Int get() = getRarityRank(type)

        val isTimed: Boolean get() = endTime > 0L
    }

    /**
     * Bullet and flame indices 0..29 and effect indices 0..9 are included only where the renderer
     * or rules accept them.
     */
    private fun listAllRewards(): List<Reward> = buildList {
        ShipCatalog.ships.filter { it.isUnlocked }.forEach { add(Reward(TYPE_SHIP, it.id)) }
        (0..29).forEach { if (ShotRenderer.hasGlow(it)) add(Reward(TYPE_BULLET, it.toString())) }
        (0..29).forEach { if (ParticleRenderer.hasGlow(it)) add(Reward(TYPE_FLAME, it.toString())) }
        (0..9).forEach { if (EffectRules.isValidEffect(it)) add(Reward(TYPE_EFFECT, it.toString())) }
    }

    /**
     * Default ships are always removed. When skipShips is true, every reward the player can
     * already use (unlocked or on an active trial) is removed too, whatever its type.
     */
    private fun availableRewards(skipShips: Boolean): List<Reward> =
        listAllRewards().filter { !isDefaultUnlocked(it.type, it.key) && (!skipShips || !isAccessible(it.type, it.key)) }

    // --- Parse ---

    private fun parseReward(k: String): Reward? {
        // limit = 2 keeps any further ':' inside the key part.
        val parts = k.split(':', limit = 2)
        if (parts.size != 2) return null
        return Reward(parts[0].toIntOrNull() ?: return null, parts[1])
    }

    /**
     * A permanent grant adds the key to the unlocked set and drops any trial entry for it. A trial
     * extends from the later of now and the current expiry. Example: an epic with 2 hours left
     * ends 14 hours from now.
     */
    private fun updateTrial(reward: Reward, permanent: Boolean): Reward {
        val k = buildKey(reward.type, reward.key)
        if (permanent) {
            val trials = loadTrials()
            prefs.put(KEY_UNLOCKED, (loadUnlocked() + k).joinToString(","))
            if (trials.remove(k) != null) {
                saveTrials(trials)
            }
            reward.endTime = 0L
        } else {
            val trials = loadTrials()
            val now = System.currentTimeMillis()
            val expiry = (maxOf(now, trials[k] ?: 0L)) +
                    getTrialHours(reward.rarity) * HOUR_MILLIS
            trials[k] = expiry
            saveTrials(trials)
            reward.endTime = expiry
        }
        return reward
    }

    private fun saveTrials(trials: Map<String, Long>) {
        prefs.put(KEY_TRIALS, trials.entries.joinToString(",") { "${it.key}=${it.value}" })
    }

    // --- Pick ---

    private fun <T : Any> randomFirst(
        items: List<T>,
        filter: (T, Int) -> Boolean,
        vararg groups: List<Int>,
    ): T = groups.flatMap { it }.firstNotNullOf { rarity ->
        items.filter { filter(it, rarity) }.randomOrNull()
    }

    /**
     * Tries rarities from fromRarity upward, then lower ones from high to low. For fromRarity 1
     * the order is epic, legendary, rare. A legendary result resets the pity counter.
     */
    fun pickReward(fromRarity: Int, permanent: Boolean): Reward? {
        if (SnakeControls.isPremiumUnlocked) return null
        val rewards = availableRewards(true)
        if (rewards.isEmpty()) return null
        val reward = randomFirst(rewards, { it, r -> it.rarity == r },
            (RARITY_LEGENDARY downTo 0).filter { it >= fromRarity }.reversed(),
            (RARITY_LEGENDARY downTo 0).filter { it < fromRarity })
        if (reward.rarity == RARITY_LEGENDARY) prefs.put(KEY_SINCE_LEGENDARY, 0)
        return updateTrial(reward, permanent)
    }


    /**
     * The win count and last level are saved before the premium check, so they still advance when
     * no reward is given.
     */
    fun rewardForWin(level: Int): Reward? {
        val n = wins + 1
        prefs.put(KEY_WINS, n)
        prefs.put(KEY_LAST_LEVEL, level.coerceAtLeast(1))
        if (SnakeControls.isPremiumUnlocked) return null
        val rewards = availableRewards(true)
        if (rewards.isEmpty()) return null

        var rw = sinceLegendary
        val r = Random.nextFloat()
        val minRarity = when {
            // A legendary is forced once three non-legendary wins are stored (3 + 1 >=
            // LEGENDARY_PITY), on a bonus level, or with 15% chance. Otherwise the result is epic
            // with 35% chance or always on the first win, and rare in the remaining cases.
            rw + 1 >= LEGENDARY_PITY || LevelTable.isBonusLevel(level) || r < 0.15f -> RARITY_LEGENDARY
            r < 0.5f || n == 1 -> RARITY_EPIC
            else -> RARITY_RARE
        }
        rw++
        val reward = randomFirst(rewards, { it, r -> it.rarity == r },
            listOf(minRarity),
            (RARITY_LEGENDARY downTo 0).filter { it > minRarity },
            (RARITY_LEGENDARY downTo 0).filter { it < minRarity })
        // The counter stores the incremented value unless a legendary was picked.
        prefs.put(KEY_SINCE_LEGENDARY, if (reward.rarity == RARITY_LEGENDARY) 0 else rw)
        return updateTrial(reward, false)
    }

    // --- Choices ---

    fun buildChoices(guaranteed: Reward, count: Int, correctIndex: Int): List<Reward> {
        // Already-owned items stay eligible here because skipShips is false. Only default ships
        // and the guaranteed reward are excluded.
        val all = availableRewards(skipShips = false).filter { it.type != guaranteed.type || it.key != guaranteed.key }
        val ships = all.filter { it.type == TYPE_SHIP }.shuffled().take(minOf(CHOICE_COUNT, count - 1).coerceAtLeast(0))
        val others = all.filter { it.type != TYPE_SHIP }.shuffled().take((count - ships.size - 1))
        val list = (ships + others).shuffled().toMutableList()

        while (list.isNotEmpty() && list.size < count - 1) list.add(list[list.size % list.size.coerceAtLeast(1)])
        // Clamping keeps the insert index valid even when the padded list is shorter than
        // expected. With no other candidates, the result is just the guaranteed reward.
        list.add(correctIndex.coerceIn(0, list.size), guaranteed)
        return list
    }

    // --- Grant ---

    fun grantReward(context: Context, reward: Reward) {
        when (reward.type) {
            TYPE_SHIP -> {
                AppSettings.setShooterShip(reward.key)
                AppSettings.setAppliedShooterShip(reward.key)
            }
            else -> {
                val k = when (reward.type) {
                    TYPE_BULLET -> "key_shooter_bullet"
                    TYPE_FLAME -> "key_shooter_flame"
                    else -> "key_shooter_effect"
                }
                AppSettings.setShooterIntSetting(k, reward.key.toInt())
                AppSettings.setAppliedShooterIntSetting(k, reward.key.toInt())
            }
        }
        // The reset comes after both the chosen and the applied setting are written.
        ShooterSettings.resetGame(context)
    }

    // --- Trial management ---

    fun collectExpiredTrials(): List<Reward> {
        val now = System.currentTimeMillis()
        val trials = loadTrials()
        val expired = trials.filterValues { it <= now }
        if (expired.isEmpty()) return emptyList()
        expired.keys.forEach { trials.remove(it) }
        saveTrials(trials)
        return expired.mapNotNull { (key, expiry) ->
            parseReward(key)
                ?.takeIf { reward -> !isUnlocked(reward.type, reward.key) }
                ?.also { reward -> reward.endTime = expiry }
        }
    }

    /** Returns all rewards whose trial ends within the given time range. */
    fun getTrialsEndingBetween(start: Long, end: Long): List<Reward> {
        // The start is exclusive and the end inclusive. Unlock state is not checked, so a
        // permanently owned item that still has a trial entry is also returned.
        return loadTrials().mapNotNull { (key, expiry) ->
            if (expiry in (start + 1)..end) {
                parseReward(key)?.also { reward -> reward.endTime = expiry }
            } else null
        }
    }

}
