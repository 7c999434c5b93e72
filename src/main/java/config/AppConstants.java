package config;

/**
 * Timings of the game's tap effect, in seconds.
 */
public final class AppConstants {

    /** How long the explosion plays before the tapped icon opens. */
    public static final float EXPLOSION_DURATION = 0.5F;

    /** Delay after the explosion ends before the tapped icon shows again. */
    public static final float EFFECT_RESET_DELAY = 1.0F;

    /** The same delay in the older game copy (RollingScreen). */
    public static final float ICON_RESTORE_DELAY = EFFECT_RESET_DELAY;

    private AppConstants() {
    }
}
