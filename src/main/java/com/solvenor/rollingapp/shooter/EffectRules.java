package com.solvenor.rollingapp.shooter;

/**
 * Rules of the ship options: bullet, flame and kill-effect bounds, which effects are Pro, the
 * move speed and fire rate of the ship, and the 0xRRGGBB palettes of the kill effects (shared by
 * ShooterRenderer and the previews of ShooterIconFactory).
 */
public final class EffectRules {

    /** Kill effects 0..9 (see ShooterRenderer's explosionStyle switch). */
    public static final int EFFECT_COUNT = 10;

    public static final int[] CONFETTI_COLORS = {0xFF4F6D, 0xFFC93C, 0x3CD3FF, 0x7CFF6B, 0xB56BFF, 0xFF8A3C};
    public static final int[] FIREWORK_COLORS = {0xFF5A5A, 0xFFD25A, 0x5AFF9B, 0x5AB4FF, 0xD97AFF};
    public static final int[] HEART_COLORS = {0xFF3B6B, 0xFF6F91, 0xFF9EB5, 0xE0245E};
    public static final int[] LIGHTNING_COLORS = {0xFFFFFF, 0xBFE8FF, 0x7FD4FF, 0xC9B8FF};
    public static final int[] FROST_COLORS = {0xFFFFFF, 0xD8F4FF, 0xA8E4FF, 0x7CCBFF};
    public static final int[] VORTEX_COLORS = {0x8A5BFF, 0x5B7BFF, 0xC45BFF, 0x5BD8FF};
    public static final int[] GOLD_COLORS = {0xFFD700, 0xFFC125, 0xFFE98A, 0xE8A317};

    /** Ship speed in design units per second for move speed 0, 1 and 2. */
    private static final float[] SPEEDS = {160.0F, 225.0F, 300.0F};
    /** Shots per second for the fire-rate setting 0, 1 and 2. */
    private static final int[] FIRE_RATES = {2, 4, 7};

    private EffectRules() {
    }

    public static int clampBullet(int bullet) {
        return ShotRenderer.clampKind(bullet);
    }

    public static int clampFlame(int flame) {
        return ParticleRenderer.clampStyle(flame);
    }

    public static int clampEffect(int effect) {
        return effect < 0 || effect >= EFFECT_COUNT ? 0 : effect;
    }

    /** Whether a kill effect is a Pro one; effects 0..2 are free, like the plain bullets. */
    public static boolean isValidEffect(int effect) {
        return clampEffect(effect) > 2;
    }

    /** Shots per second for the 0..2 fire-rate setting. */
    public static int fireRateFor(int setting) {
        return FIRE_RATES[Math.max(0, Math.min(FIRE_RATES.length - 1, setting))];
    }

    /** Shots per second of a fire rate, 1..10 (ShooterSettings.getFireRate). */
    public static float fireRate(int perSecond) {
        return Math.max(1, Math.min(10, perSecond));
    }

    /** Ship speed in design units per second for move speed 0..2. */
    public static float speed(int level) {
        return SPEEDS[Math.max(0, Math.min(SPEEDS.length - 1, level))];
    }
}
