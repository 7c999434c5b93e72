package com.solvenor.rollingapp.shooter;

import java.util.Arrays;

/**
 * The effect settings of a theme. {@code size} is clamped to 50..150 and {@code scale}
 * to 0.5..2; {@code shape}, {@code glow} and {@code tint} are normalized through
 * {@link EffectRules}.
 */
public final class ThemeSettings {

    /** Default settings. */
    public static final ThemeSettings DEFAULT =
            new ThemeSettings(null, null, 70, 1, 1, 0, 0, 0, null, 0, 1.0f);

    public final String name;
    public final String label;
    public final int size;
    public final int density;
    public final int lifetime;
    public final int shape;
    public final int glow;
    public final int tint;
    public final float[] weights;
    public final int seed;
    /** Overall scale multiplier. */
    public final float scale;

    public ThemeSettings(String name, String label, int size, int density, int lifetime,
                         int shape, int glow, int tint, float[] weights, int seed,
                         float scale) {
        this.name = name;
        this.label = label;
        // Values outside 50..150 are pinned to the nearest bound, so 200 is stored as 150 and 10
        // as 50.
        this.size = Math.max(50, Math.min(150, size));
        this.density = density;
        this.lifetime = lifetime;
        this.shape = EffectRules.clampBullet(shape);
        this.glow = EffectRules.clampEffect(glow);
        this.tint = EffectRules.clampFlame(tint);
        // The array is stored as given. matches compares its contents with Arrays.equals, so two
        // null arrays count as equal.
        this.weights = weights;
        this.seed = seed;
        // For example, a scale of 3 is stored as 2, and 0.1 is stored as 0.5.
        this.scale = Math.max(0.5f, Math.min(2.0f, scale));
    }

    /** Whether both carry the same settings; the label is not compared. */
    public boolean matches(ThemeSettings other) {
        // The label is ignored and name is compared null-safely. Every other field must match
        // exactly, including scale with float ==.
        return other != null
                && (name == null ? other.name == null : name.equals(other.name))
                && size == other.size
                && density == other.density
                && lifetime == other.lifetime
                && shape == other.shape
                && glow == other.glow
                && tint == other.tint
                && Arrays.equals(weights, other.weights)
                && seed == other.seed
                && scale == other.scale;
    }
}
