/*
 * Reads and normalizes the shooter's settings. Integers from AppSettings are clamped or mapped
 * into valid ranges, cosmetic choices fall back to defaults by a premium check, and createState
 * bundles the results into a ThemeSettings. Every getter's editing flag is passed inverted to
 * AppSettings, so one call site selects one set of values. Level, remaining goal and the opened
 * flag live in PreferenceStore; life lives in AppSettings, and changes to it are broadcast within
 * the app.
 */
package com.solvenor.rollingapp.shooter

import android.content.Context
import android.content.Intent
import com.solvenor.rollingapp.snake.SnakeControllerOverlay
import com.solvenor.rollingapp.snake.SnakeControls
import com.solvenor.rollingapp.snake.SnakeHeadStorage
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.PreferenceStore

object ShooterSettings {
    private const val KEY_LEVEL = "key_shooter_level"
    private const val KEY_GOAL_LEFT = "key_shooter_goal_left"
    private const val KEY_OPENED = "key_shooter_opened"

    const val MIN_FIRE_PER_SECOND = 1

    /**
     * Clamped to 50..150, the same bounds as MIN_SHIP_SIZE and MAX_SHIP_SIZE: a stored 0 gives 50,
     * and 200 gives 150.
     */
    fun getShipSize(editing: Boolean = true): Int =
        readSetting("key_shooter_ship_size", editing).coerceIn(50, 150)

    const val MIN_SHIP_SIZE = 50
    const val MAX_SHIP_SIZE = 150
    const val MAX_FIRE_PER_SECOND = 10

    /**
     * After EffectRules clamps the stored type, 0 is returned when isBulletUsable holds and
     * premium is not unlocked; otherwise the clamped type is returned. getEffectType and
     * getFlameType follow the same rule.
     */
    fun getBulletType(editing: Boolean = true): Int {
        val bullet = EffectRules.clampBullet(readSetting("key_shooter_bullet", editing))
        return if (isBulletUsable(bullet) && !isPremium()) 0 else bullet
    }

    fun getEffectType(editing: Boolean = true): Int {
        val effect = EffectRules.clampEffect(readSetting("key_shooter_effect", editing))
        return if (isEffectUsable(effect) && !isPremium()) 0 else effect
    }

    /**
     * True when ShotRenderer.hasGlow accepts the type and RewardCatalog.isAccessible for category
     * 1 is false; the bullet option list uses the same category 1 for trial expiry.
     */
    fun isBulletUsable(bulletType: Int): Boolean =
        isBulletValid(bulletType) && !RewardCatalog.isAccessible(1, bulletType.toString())

    fun isBulletValid(bulletType: Int): Boolean = ShotRenderer.hasGlow(bulletType)

    fun isEffectUsable(effectType: Int): Boolean =
        isEffectValid(effectType) && !RewardCatalog.isAccessible(3, effectType.toString())

    fun isEffectValid(effectType: Int): Boolean = EffectRules.isValidEffect(effectType)

    /**
     * A positive per-second value wins and is clamped to 1..10, e.g. 15 gives 10. Zero or a
     * negative value falls back to key_shooter_fire_rate, which is clamped to 0..2 and mapped by
     * EffectRules.fireRateFor.
     */
    fun getFireRate(editing: Boolean = true): Int {
        val perSecond = readSetting("key_shooter_fire_per_second", editing)
        if (perSecond > 0) return perSecond.coerceIn(MIN_FIRE_PER_SECOND, MAX_FIRE_PER_SECOND)
        return EffectRules.fireRateFor(readSetting("key_shooter_fire_rate", editing).coerceIn(0, 2))
    }

    const val CONTROL_STYLE_DEFAULT = 1
    const val CONTROL_STYLE_ALT = 2
    const val MIN_CONTROLLER_SIZE = 70
    const val MAX_CONTROLLER_SIZE = 150
    const val DEFAULT_CONTROLLER_SIZE = 100
    const val MIN_CONTROLLER_OPACITY = 20
    const val MAX_CONTROLLER_OPACITY = 100
    /**
     * Maps small stored values to sizes in getControllerSize. Index 0 is never read, because
     * stored values of 0 or below return the default first.
     */
    private val CONTROLLER_SIZES = intArrayOf(80, 100, 125)

    fun getFlameType(editing: Boolean = true): Int {
        val flame = EffectRules.clampFlame(readSetting("key_shooter_flame", editing))
        return if (isFlameUsable(flame) && !isPremium()) 0 else flame
    }

    fun isFlameUsable(flameType: Int): Boolean =
        isFlameValid(flameType) && !RewardCatalog.isAccessible(2, flameType.toString())

    fun isFlameValid(flameType: Int): Boolean = ParticleRenderer.hasGlow(flameType)

    /**
     * A locked ship is never usable, whatever RewardCatalog reports for category 0.
     */
    fun isShipUsable(ship: Ship): Boolean =
        ship.isUnlocked() && !RewardCatalog.isAccessible(0, ship.getId())

    @JvmStatic
    fun getLevel(): Int = PreferenceStore.getInstance().get(KEY_LEVEL, Int::class.javaObjectType).coerceAtLeast(1)

    @JvmStatic
    fun getLife(): Int = AppSettings.getShooterLife()

    /**
     * Any non-zero life counts, negative values included.
     */
    fun hasLife(): Boolean = getLife() != 0

    @JvmStatic
    @JvmOverloads
    fun getControlStyle(editing: Boolean = true): Int =
        if (readSetting("key_shooter_control_style", editing) == CONTROL_STYLE_ALT) {
            CONTROL_STYLE_ALT
        } else {
            CONTROL_STYLE_DEFAULT
        }

    @JvmStatic
    @JvmOverloads
    fun getControllerOpacity(editing: Boolean = true): Int =
        readSetting("key_shooter_controller_opacity", editing)
            .coerceIn(MIN_CONTROLLER_OPACITY, MAX_CONTROLLER_OPACITY)

    @JvmStatic
    @JvmOverloads
    fun getControllerSize(editing: Boolean = true): Int {
        val stored = readSetting("key_shooter_controller_size", editing)
        if (stored <= 0) return DEFAULT_CONTROLLER_SIZE
        if (stored < CONTROLLER_SIZES.size) return CONTROLLER_SIZES[stored]
        return stored.coerceIn(MIN_CONTROLLER_SIZE, MAX_CONTROLLER_SIZE)
    }

    @JvmStatic
    fun saveProgress(level: Int, goalLeft: Int) {
        val prefs = PreferenceStore.getInstance()
        prefs.put(KEY_LEVEL, level.coerceAtLeast(1))
        prefs.put(KEY_GOAL_LEFT, goalLeft)
    }

    @JvmStatic
    fun getGoalLeft(): Int = PreferenceStore.getInstance().get(KEY_GOAL_LEFT, Int::class.javaObjectType)

    fun markOpened() {
        PreferenceStore.getInstance().put(KEY_OPENED, true)
    }

    @JvmStatic
    fun isOpened(): Boolean = PreferenceStore.getInstance().get(KEY_OPENED, Boolean::class.javaObjectType)

    @JvmStatic
    fun isSpecialMode(): Boolean = AppSettings.getWallpaperMode() == 4

    @JvmStatic
    fun updateLife(context: Context, life: Int) {
        AppSettings.setShooterLife(life)
        context.sendBroadcast(
            Intent("com.solvenor.rollingapp.shooter_life_change")
                .setPackage(context.packageName)
        )
        SnakeControllerOverlay.notifyChange(context)
    }

    fun notifyRoundReset(context: Context) {
        context.sendBroadcast(
            Intent("com.solvenor.rollingapp.shooter_reset_round")
                .setPackage(context.packageName)
        )
    }

    /**
     * Inverts editing before passing it to AppSettings; every int getter above goes through here.
     */
    private fun readSetting(key: String, editing: Boolean): Int {
        return AppSettings.getShooterIntSetting(key, !editing)
    }

    private fun isPremium(): Boolean = SnakeControls.isPremiumUnlocked

    @JvmStatic
    @JvmOverloads
    fun getShip(editing: Boolean = true): Ship {
        val saved = AppSettings.getShooterShip(!editing)
        val ship = ShipCatalog.findShipById(saved)
        if (isShipUsable(ship) && !isPremium()) return ShipCatalog.getDefaultShip()
        return ship
    }

    @JvmStatic
    fun createState(context: Context, editing: Boolean): ThemeSettings {
        val ship = getShip(editing)
        val app = context
        return ThemeSettings(
            ShipCatalog.getShipImagePath(app, ship),
            ShipCatalog.getDestroyedWallpaperPath(app),
            getShipSize(editing),
            getMoveSpeed(editing),
            getFireRate(editing),
            getBulletType(editing),
            getEffectType(editing),
            getFlameType(editing),
            ShipCatalog.getShipHsv(ship),
            PlaneRenderMath.accentColor(ship.getId()),
            PlaneRenderMath.getScale(ship.getId())
        )
    }

    fun saveSetting(key: String, value: Int) {
        AppSettings.setShooterIntSetting(key, value)
    }

    /**
     * Clamped to 0..2.
     */
    fun getMoveSpeed(editing: Boolean = true): Int = readSetting("key_shooter_move_speed", editing).coerceIn(0, 2)

    fun markSelected(id: String) {
        AppSettings.setShooterShip(id)
    }

    /**
     * Only sends the snake head change broadcast and the overlay notification; no shooter value is
     * stored here.
     */
    fun resetGame(context: Context) {
        SnakeHeadStorage.sendChangeBroadcast(context)
        SnakeControllerOverlay.notifyChange(context)
    }
}
