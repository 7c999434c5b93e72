/*
 * Turns one moving particle into a stack of quads sent to a DrawTarget, using only arithmetic and
 * lookups into per-style tables. renderEffect clamps the style, derives a tail length and width
 * from the per-style scales, the size, the gain and a time-driven wobble, then emits a halo, an
 * eight-segment body gradient and a core, followed by whichever extra layers the style's flag mask
 * enables; styles for which hasGlow holds add more quads and a white burst. Colors come from three
 * per-style palettes, from gradient sampling or from a pastel hue wheel, and each is packed with
 * an alpha into ARGB. Variation comes only from hashNoise, waveNoise and trigonometry over the
 * seed and time, so identical arguments emit identical quads.
 */
package com.solvenor.rollingapp.shooter;

/**
 * Particle rendering styles: thirty effect styles, each with its own color palette,
 * length and width scale and a set of layer flags. Pure math; the caller supplies a
 * {@link DrawTarget} that receives the quads.
 */
public final class ParticleRenderer {

    /**
     * Must equal the length of every per-style table (the three palettes, SIZE_SCALE, WIDTH_SCALE
     * and FLAG_MASKS, each 30 entries), because clampStyle is the only bounds check before those
     * tables are indexed.
     */
    public static final int STYLE_COUNT = 30;
    /** Fallback style for out-of-range style indices. */
    public static final int MIN_STYLE = 0;

    /**
     * Holds only static members, so no instance is ever created.
     */
    private ParticleRenderer() { }

    /**
     * Packs an alpha (0..1, clamped to 0..255 after scaling) and a 0xRRGGBB color into
     * the 0xAARRGGBB int the draw target consumes.
     */
    public static int packArgb(float alpha, int rgb) {
        // Rounds before clamping, so alphas below 0 or above 1 saturate at 0 or 255; for example
        // 0.5 gives round(127.5) = 128, which is 0x80.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255)));
        // Masking to 24 bits drops any high byte already in rgb, so the computed alpha is the only
        // alpha in the result.
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    public static int clampStyle(int style) {
        // Any index outside 0..29, negatives included, falls back to style 0, so callers may pass
        // unchecked values.
        return style >= 0 && style < STYLE_COUNT ? style : MIN_STYLE;
    }

    /** The secondary palette color of an effect style. */
    public static int accentColor(int style) {
        return SECONDARY_PALETTE[clampStyle(style)];
    }

    /**
     * Draws all layers of one effect style for a particle at (x, y) moving along the
     * unit direction (sdx, sdy).
     *
     * @param s        particle size
     * @param progress animation time
     * @param gain     length multiplier for the tail
     * @param seed     per-particle decorrelation seed
     * @param alpha    overall alpha multiplier, 0..1
     */
    public static void renderEffect(int style, DrawTarget target, float x, float y,
                                    float sdx, float sdy, float s, float progress,
                                    float gain, int seed, float alpha) {
        style = clampStyle(style);
        // Nothing is emitted when alpha is at most 0.01 or the size is not positive.
        if (alpha <= 0.01f || s <= 0) {
            return;
        }
        int flags = FLAG_MASKS[style];
        float pd_ux = sdx, pd_uy = sdy;
        // The direction turned a quarter turn; wave, pulse, streak, burst and drift offsets move
        // points sideways along this axis.
        float pd_perpX = -sdy, pd_perpY = sdx;
        float pd_seed = seed;
        // Adding 0.731 times the seed shifts each particle's animation time, so particles with
        // different seeds do not pulse in step.
        float pd_time = progress + 0.731f * pd_seed;
        boolean bloomLike = (flags & FLAG_HAZE) != 0;
        // Fraction by which the tail length may wobble: plus or minus 12%, or plus or minus 30%
        // for HAZE styles.
        float sd_subLen = 0.12f;
        if (bloomLike) {
            sd_subLen = 0.3f;
        }
        boolean pd_style = hasGlow(style);
        // Length = SIZE_SCALE * s * 2.4 * gain * (1 + subLen * (2 * noise - 1)); waveNoise lies in
        // 0..1, so the factor spans 0.88..1.12, or 0.7..1.3 with haze. Style 0, s = 10, gain = 1
        // and noise 0.5 give 3.2 * 10 * 2.4 = 76.8.
        float sd_curLength = SIZE_SCALE[style] * s * 2.4f * gain
                * (sd_subLen * (waveNoise(1.7f * pd_time, seed) - 0.5f) * 2.0f + 1.0f);
        float sd_curWidth = WIDTH_SCALE[style] * s * 1.6f;
        // Glow styles get a tail 25% longer and 12% wider; every later layer scales from these
        // values.
        if (pd_style) {
            sd_curLength = sd_curLength * 1.25f;
            sd_curWidth = sd_curWidth * 1.12f;
        }
        // With the GLOW flag, the halo and the body segments take colors from the time-driven hue
        // wheel instead of the palettes, and the ORBIT burst switches to hashed hues.
        int sd_body = (flags & FLAG_GLOW) != 0 ? 1 : 0;
        float sd_rx = pd_ux * sd_curLength;
        float sd_ry = pd_uy * sd_curLength;
        float pd_haloAlpha = alpha * 0.3f;
        // The halo is centered 35% of the way along the tail, at 30% of the overall alpha, and is
        // 0.75 of the tail long and 1.5 of its width wide.
        target.emit(0, x + sd_rx * 0.35f, y + sd_ry * 0.35f, pd_ux, pd_uy, sd_curLength * 0.75f, sd_curWidth * 1.5f, packArgb(pd_haloAlpha, sd_body != 0 ? hueToRgb(pd_time * 0.4f) : TERTIARY_PALETTE[style]));
        if ((flags & FLAG_FLARE) != 0) {
            // sin lies in -1..1, so the flare's square size swings between 0.5 and 1.0 of 1.8
            // times the width, seven radians per time unit.
            float sd_orbit_len = 1.8f * sd_curWidth * (0.75f + 0.25f * (float) Math.sin(pd_time * 7.0f));
            target.emit(0, x + pd_ux * s * 0.4f, y + pd_uy * s * 0.4f, pd_ux, pd_uy, sd_orbit_len, sd_orbit_len, packArgb(pd_haloAlpha, SECONDARY_PALETTE[style]));
        }
        // Runs from the far end (i = 7) back to the particle (i = 0), so the segments nearest the
        // particle are emitted last. Segment i sits at t = i / 7, offset t * 0.85 of the length,
        // and its width tapers to 28% at t = 1, jittered by 0.88..1.12.
        for (int pd_i = 7; pd_i >= 0; pd_i--) {
            float pd_t = pd_i / 7f;
            float sd_off = pd_t * sd_curLength * 0.85f;
            float pd_n = waveNoise(pd_time * 2.3f, seed * 3 + pd_i);
            float sd_w = sd_curWidth * (1 - 0.72f * pd_t) * (0.88f + 0.24f * pd_n);
            float pd_wave = 0.0f;
            boolean waveVariables = (flags & FLAG_WAVE) != 0;
            if (waveVariables) {
                // The sideways sway is multiplied by t, so it is zero at the particle and reaches
                // at most 0.4 * s at the last segment.
                pd_wave = (float) Math.sin(pd_time * 9.0f - pd_t * 7.0f) * s * 0.4f * pd_t;
            }
            int pd_col = sd_body != 0 ? hueToRgb(pd_time * 0.6f + 0.7f * pd_t) : paletteSample(style, pd_t);
            float pd_px = x + pd_ux * sd_off + pd_perpX * pd_wave;
            float pd_py = y + pd_uy * sd_off + pd_perpY * pd_wave;
            // Alpha falls as (1 - t)^0.9 * 0.95: the segment at the particle gets 0.95 of alpha
            // and the one at t = 1 gets alpha 0.
            int a = packArgb((float) Math.pow(1 - pd_t, 0.9f) * 0.95f * alpha, pd_col);
            // Each segment is half its width plus 0.2 of the tail length long (length / 8 * 1.6),
            // so neighbouring segments overlap.
            target.emit(0, pd_px, pd_py, pd_ux, pd_uy, sd_w * 0.5f + sd_curLength / 8.0f * 1.6f, sd_w, a);
        }
        float pd_sx = pd_ux * s;
        float pd_sy = pd_uy * s;
        float pd_coreWidth = s * 0.8f;
        int pd_col = PRIMARY_PALETTE[style];
        // The core sits 0.35 * s along the direction, at the full alpha and in the style's primary
        // color.
        target.emit(0, x + pd_sx * 0.35f, y + pd_sy * 0.35f, pd_ux, pd_uy, s * 1.1f, pd_coreWidth, packArgb(alpha, pd_col));
        if (pd_style) {
            // The glow extras are a white inner streak, a glow whose alpha pulses between 0.4 and
            // 1.0 of 0.2 * alpha, and a rotating quad.
            target.emit(0, x + sd_rx * 0.22f, y + sd_ry * 0.22f, pd_ux, pd_uy, sd_curLength * 0.32f, s * 0.45f, packArgb(alpha * 0.9f, 0xFFFFFF));
            float pd_pulse_glow = 0.7f + 0.3f * (float) Math.sin(pd_time * 6.0f + pd_seed);
            target.emit(0, x + sd_rx * 0.4f, y + sd_ry * 0.4f, pd_ux, pd_uy, sd_curLength * 0.9f, sd_curWidth * 2.1f, packArgb(pd_pulse_glow * 0.2f * alpha, SECONDARY_PALETTE[style]));
            float pd_ca = (float) Math.cos(pd_time * 2.5f);
            float pd_sa = (float) Math.sin(pd_time * 2.5f);
            float pd_sx_1 = 1.5f * s * pd_pulse_glow;
            // The direction is rotated by 2.5 * time radians with a standard rotation matrix, so
            // this quad spins while its size follows the same pulse.
            target.emit(3, x + pd_sx * 0.2f, y + pd_sy * 0.2f, pd_ca * pd_ux - pd_sa * pd_uy, pd_sa * pd_ux + pd_ca * pd_uy, pd_sx_1, pd_sx_1, packArgb(alpha * 0.6f, pd_col));
        }
        if ((flags & FLAG_CORE) != 0) {
            float pd_core_len = s * 0.32f;
            int pd_core_color = SECONDARY_PALETTE[style];
            // A short, wide cap 0.15 * s along the direction, in the secondary color at 75% alpha.
            target.emit(5, x + pd_sx * 0.15f, y + pd_sy * 0.15f, pd_ux, pd_uy, pd_core_len, s * 1.05f, packArgb(alpha * 0.75f, pd_core_color));
        }
        // Four arms at 20%, 37%, 54% and 71% of the length; sizes shrink by 1 - 0.17k and fades
        // run 0.95, 0.75, 0.55, 0.35, each scaled by a noise factor in 0.85..1. Each arm emits a
        // colored quad and a smaller white one at the same point.
        if ((flags & FLAG_RING) != 0) {
            for (int pd_k = 0; pd_k < 4; pd_k++) {
                float pd_sx_1 = 0.17f * pd_k;
                float pd_armLen = (pd_sx_1 + 0.2f) * sd_curLength;
                float pd_wb = 1 - pd_sx_1;
                float pd_fade = (0.95f - pd_k * 0.2f) * (0.85f + 0.15f * waveNoise(pd_time * 6.0f, pd_k));
                float pd_px = x + pd_ux * pd_armLen;
                float pd_py = y + pd_uy * pd_armLen;
                float pd_sy_1 = 0.42f * s * pd_wb;
                float pd_sw_1 = 0.55f * s * pd_wb;
                float pd_sw_2 = 0.28f * s * pd_wb;
                float pd_sw_3 = s * 0.2f * pd_wb;
                int a = packArgb(pd_fade * alpha, PRIMARY_PALETTE[style]);
                target.emit(0, pd_px, pd_py, pd_ux, pd_uy, pd_sy_1, pd_sw_1, a);
                target.emit(6, pd_px, pd_py, pd_ux, pd_uy, pd_sw_2, pd_sw_3, packArgb(pd_fade * 0.6f * alpha, 0xFFFFFF));
            }
        }
        // Three points a third of a cycle apart travel out to 0.9 of the length, grow from 0.7 to
        // 1.3 of their base size and fade to zero, then wrap back to the start through fraction.
        if ((flags & FLAG_SPIN) != 0) for (int pd_i = 0; pd_i < 3; pd_i++) {
            float pd_u = fraction(pd_time * 1.8f + pd_i / 3.0f);
            float pd_dist = pd_u * sd_curLength * 0.9f;
            float pd_sx_1 = 0.7f + 0.6f * pd_u;
            target.emit(5, x + pd_ux * pd_dist, y + pd_uy * pd_dist, pd_ux, pd_uy, 0.25f * s * pd_sx_1, 0.55f * sd_curWidth * pd_sx_1, packArgb(0.8f * (1 - pd_u) * alpha, SECONDARY_PALETTE[style]));
        }
        // Two sine strands half a turn apart, nine points each from 0 to 0.95 of the length; the
        // swing is 0.6 * s, narrowing to 70% at the far end. Strand 0 is drawn in the primary
        // color and strand 1 in the tertiary.
        if ((flags & FLAG_PULSE) != 0) for (int pd_i_1_1 = 0; pd_i_1_1 < 2; pd_i_1_1++) {
            for (int pd_k = 0; pd_k < 9; pd_k++) {
                float pd_u_1 = pd_k / 8.0f;
                float pd_xx_1 = pd_u_1 * sd_curLength * 0.95f;
                float pd_yy_1 = (float) Math.sin(pd_time * 12.0f - pd_u_1 * 10.0f + pd_i_1_1 * Math.PI) * s * 0.6f * (1 - pd_u_1 * 0.3f);
                float pd_r_1 = 0.28f * s * (1 - pd_u_1 * 0.5f);
                float pd_px = x + pd_ux * pd_xx_1 + pd_perpX * pd_yy_1;
                float pd_py = y + pd_uy * pd_xx_1 + pd_perpY * pd_yy_1;
                target.emit(0, pd_px, pd_py, pd_ux, pd_uy, pd_r_1, pd_r_1, packArgb((1 - pd_u_1) * alpha, pd_i_1_1 == 0 ? PRIMARY_PALETTE[style] : TERTIARY_PALETTE[style]));
            }
        }
        if ((flags & FLAG_STREAK) != 0) {
            // The integer step advances 18 times per time unit, so the jagged offsets jump from
            // shape to shape instead of gliding.
            int pd_step = (int) (pd_time * 18.0f);
            for (int pd_s = 0; pd_s < 2; pd_s++) {
                float pd_px = x;
                float pd_py = y;
                for (int pd_k = 1; pd_k <= 5; pd_k++) {
                    float pd_u = sd_curLength * 0.95f * pd_k / 5;
                    // Each of the two polylines starts at the particle and has five vertices, each
                    // pushed sideways by a hashed offset within plus or minus 0.7 * s; segment
                    // alphas run from 5/6 down to 1/6 of alpha.
                    float pd_side = (hashNoise(pd_step * 7 + pd_s * 31 + pd_k, seed) - 0.5f) * s * 1.4f;
                    float X = x + pd_ux * pd_u + pd_perpX * pd_side;
                    float Y = y + pd_uy * pd_u + pd_perpY * pd_side;
                    emitSegment(target, pd_px, pd_py, X, Y, s * 0.07f, packArgb((1 - pd_k / 6.0f) * alpha, PRIMARY_PALETTE[style]));
                    pd_px = X;
                    pd_py = Y;
                }
            }
            // A dim wide quad in the secondary color, emitted after the streak polylines.
            target.emit(0, x + sd_rx * 0.4f, y + sd_ry * 0.4f, pd_ux, pd_uy, sd_curLength * 0.5f, sd_curWidth * 0.8f, packArgb(alpha * 0.35f, SECONDARY_PALETTE[style]));
        }
        if (pd_style) {
            emitBurst(target, 3, 4, 1.1f, 1.2f, 0.26f, x, y, pd_ux, pd_uy, pd_perpX, pd_perpY, s, sd_curLength, sd_curWidth * 1.3f, pd_time, seed + 61, 0xFFFFFF, alpha * 0.85f);
        }
        if ((flags & FLAG_ORBIT) != 0) {
            // Passing -1 when GLOW is set asks emitBurst for hashed hues instead of the secondary
            // color.
            emitBurst(target, 2, 8, 2.4f, 1.3f, 0.11f, x, y, pd_ux, pd_uy, pd_perpX, pd_perpY, s, sd_curLength, sd_curWidth, pd_time, seed, sd_body != 0 ? -1 : SECONDARY_PALETTE[style], alpha);
        }
        if ((flags & FLAG_BURST) != 0) {
            emitBurst(target, 0, 6, 1.3f, 1.5f, 0.35f, x, y, pd_ux, pd_uy, pd_perpX, pd_perpY, s, sd_curLength, sd_curWidth * 1.6f, pd_time, seed + 11, SECONDARY_PALETTE[style], alpha);
        }
        if ((flags & FLAG_SHIMMER) != 0) {
            emitBurst(target, 3, 5, 1.2f, 1.4f, 0.32f, x, y, pd_ux, pd_uy, pd_perpX, pd_perpY, s, sd_curLength, sd_curWidth, pd_time, seed + 23, PRIMARY_PALETTE[style], alpha);
        }
        if ((flags & FLAG_SPIRAL) != 0) {
            emitBurst(target, 3, 7, 1.0f, 1.4f, 0.2f, x, y, pd_ux, pd_uy, pd_perpX, pd_perpY, s, sd_curLength, sd_curWidth * 1.3f, pd_time, seed + 29, SECONDARY_PALETTE[style], alpha);
        }
        if ((flags & FLAG_SPARKLE) != 0) {
            emitBurst(target, 4, 4, 1.0f, 1.4f, 0.32f, x, y, pd_ux, pd_uy, pd_perpX, pd_perpY, s, sd_curLength, sd_curWidth * 1.2f, pd_time, seed + 37, SECONDARY_PALETTE[style], alpha);
        }
        if ((flags & FLAG_HALO) != 0) {
            emitBurst(target, 5, 5, 0.9f, 1.4f, 0.24f, x, y, pd_ux, pd_uy, pd_perpX, pd_perpY, s, sd_curLength, sd_curWidth * 1.4f, pd_time, seed + 41, PRIMARY_PALETTE[style], alpha);
        }
        if ((flags & FLAG_TRAIL) != 0) {
            // Color code -2 makes emitBurst pick colors from HUE_CYCLE_PALETTE.
            emitBurst(target, 1, 9, 1.6f, 1.3f, 0.13f, x, y, pd_ux, pd_uy, pd_perpX, pd_perpY, s, sd_curLength, sd_curWidth * 1.2f, pd_time, seed + 53, -2, alpha);
        }
        if ((flags & FLAG_DRIFT) != 0) {
            // Six dashes 0.37 of a cycle apart travel out to 1.2 of the length and fade as they
            // go. floor(phase) changes on every wrap, so each pass hashes a new sideways offset
            // within plus or minus 0.6 of the width.
            for (int pd_i = 0; pd_i < 6; pd_i++) {
                float pd_phase = pd_time * 2.6f + pd_i * 0.37f;
                float pd_p = fraction(pd_phase);
                float pd_side = (hashNoise(pd_i, (int) Math.floor(pd_phase) + seed) - 0.5f) * sd_curWidth * 1.2f;
                float prcx = pd_p * sd_curLength * 1.2f;
                target.emit(1, x + pd_ux * prcx + pd_perpX * pd_side, y + pd_uy * prcx + pd_perpY * pd_side, pd_ux, pd_uy, pd_coreWidth, s * 0.035f, packArgb(0.9f * (1 - pd_p) * alpha, PRIMARY_PALETTE[style]));
            }
        }
    }

    /** Body palette colors. */
    private static final int[] PRIMARY_PALETTE = {
            0xFFF6C8, 0xF0F6FF, 0xE8FBFF, 0xFBEFFF, 0xF2FFE8,
            0xFFF0B0, 0xFFFFFF, 0xFFFFFF, 0xFFFFF0, 0xE8FFFF,
            0xFFE6F6, 0xFFFBE0, 0xFFFFFF, 0xFFFFF0, 0xF2E8FF,
            0xFFD08A, 0xFFFBE0, 0xFFE6F0, 0xFFFFFF, 0xFFE8FA,
            0xEFFFF6, 0xEAF4FF, 0xFFFFFF, 0xFFFFFF, 0xF0FFFF,
            0xFFF0A0, 0xEFFFF4, 0xFFF0C8, 0xF0E8FF, 0xFFFFF0
    };

    /** Body gradient middle colors; also the accent color of each style. */
    private static final int[] SECONDARY_PALETTE = {
            0xFFB03A, 0x7FB8FF, 0x4FC8FF, 0xC27BFF, 0x7CFF4A,
            0xFF7A1E, 0x9FF2FF, 0xFF6AE8, 0xFFE07A, 0x4FF0E8,
            0xFF5CC8, 0xFFD23F, 0xA8D8FF, 0xFFF06A, 0x9A7BFF,
            0xFF4A1E, 0xFFD86A, 0xFF6FA8, 0x6AFF8A, 0xFF3ACB,
            0x3AFFB0, 0x5A9AFF, 0xFFE8A0, 0xBFE8FF, 0x6AE8FF,
            0xFF8A1E, 0x5AFFB0, 0xFF8A5A, 0x7A3AFF, 0xFFD23F
    };

    /** Body gradient end colors; also the color of the outer glow quad. */
    private static final int[] TERTIARY_PALETTE = {
            0xFF5A1E, 0xFF8A3A, 0x2A5BFF, 0x6A2BFF, 0x1FA83A,
            0xE0201A, 0x3AA8FF, 0x6A8AFF, 0xFF8A3A, 0x2A8AFF,
            0x4F8AFF, 0xFF7A1E, 0x5A7BFF, 0x6AA8FF, 0x5A2BC8,
            0xA8101A, 0xFF9A3A, 0xFF2E63, 0x3A8AFF, 0x9A2BFF,
            0x1A9A6A, 0x2A3AE0, 0xFF8A3A, 0x6AA8FF, 0x3A6AFF,
            0xFF3A1E, 0xB05AFF, 0xFF3A8A, 0x3A1A8A, 0xE0A01E
    };

    /** Tail length scale per effect style. */
    private static final float[] SIZE_SCALE = {
            3.2f, 3.8f, 4.6f, 3.4f, 3.2f, 4.2f, 3.6f, 3.8f, 4.4f, 3.4f,
            3.8f, 3.6f, 5.5f, 3.0f, 5.0f, 3.6f, 3.4f, 3.2f, 3.2f, 3.6f,
            3.6f, 2.4f, 2.6f, 3.0f, 5.0f, 4.0f, 4.2f, 3.6f, 3.8f, 3.8f
    };

    /** Tail width scale per effect style. */
    private static final float[] WIDTH_SCALE = {
            1.5f, 1.4f, 1.1f, 1.5f, 1.4f, 1.9f, 1.3f, 1.5f, 1.2f, 1.2f,
            1.2f, 1.8f, 1.1f, 1.2f, 1.3f, 1.7f, 1.4f, 1.4f, 1.3f, 1.3f,
            1.3f, 1.2f, 1.6f, 1.6f, 1.1f, 1.8f, 1.4f, 1.5f, 1.4f, 1.4f
    };

    /* Layer flags; each enables one extra layer in renderEffect. */
    private static final int FLAG_WAVE = 1;
    /**
     * Each flag occupies its own bit, so FLAG_MASKS can combine them with OR; FLAG_WAVE is bit 0.
     */
    private static final int FLAG_RING = 1 << 1;
    private static final int FLAG_ORBIT = 1 << 2;
    private static final int FLAG_SPIN = 1 << 3;
    private static final int FLAG_PULSE = 1 << 4;
    private static final int FLAG_SHIMMER = 1 << 5;
    private static final int FLAG_SPARKLE = 1 << 6;
    private static final int FLAG_HALO = 1 << 7;
    private static final int FLAG_TRAIL = 1 << 8;
    private static final int FLAG_STREAK = 1 << 9;
    private static final int FLAG_BURST = 1 << 10;
    private static final int FLAG_DRIFT = 1 << 11;
    private static final int FLAG_FLARE = 1 << 12;
    private static final int FLAG_GLOW = 1 << 13;
    private static final int FLAG_CORE = 1 << 14;
    private static final int FLAG_SPIRAL = 1 << 15;
    /**
     * HAZE adds no quads of its own; it only widens the tail-length wobble in renderEffect.
     */
    private static final int FLAG_HAZE = 1 << 16;

    /** Layer flags per effect style. */
    private static final int[] FLAG_MASKS = {
            0,                                                           // 0
            FLAG_CORE | FLAG_RING,                                       // 1
            0,                                                           // 2
            FLAG_FLARE | FLAG_WAVE,                                      // 3
            FLAG_WAVE,                                                   // 4
            FLAG_HAZE | FLAG_BURST,                                      // 5
            FLAG_SPIRAL,                                                 // 6
            FLAG_GLOW | FLAG_ORBIT,                                      // 7
            FLAG_RING,                                                   // 8
            FLAG_CORE | FLAG_SPIN,                                       // 9
            FLAG_PULSE,                                                  // 10
            FLAG_HAZE | FLAG_FLARE | FLAG_ORBIT,                         // 11
            FLAG_SHIMMER,                                                // 12
            FLAG_STREAK,                                                 // 13
            FLAG_SPIN | FLAG_WAVE,                                       // 14
            FLAG_BURST | FLAG_WAVE,                                      // 15
            FLAG_SHIMMER | FLAG_ORBIT,                                   // 16
            FLAG_SPARKLE,                                                // 17
            FLAG_TRAIL,                                                  // 18
            FLAG_SPIN | FLAG_WAVE,                                       // 19
            FLAG_ORBIT | FLAG_RING,                                      // 20
            FLAG_HAZE,                                                   // 21
            FLAG_HAZE | FLAG_CORE | FLAG_ORBIT,                          // 22
            FLAG_FLARE | FLAG_SPIN,                                      // 23
            FLAG_DRIFT,                                                  // 24
            FLAG_BURST | FLAG_ORBIT | FLAG_WAVE,                         // 25
            FLAG_DRIFT | FLAG_WAVE,                                      // 26
            FLAG_ORBIT | FLAG_WAVE,                                      // 27
            FLAG_FLARE | FLAG_SPIN,                                      // 28
            FLAG_SHIMMER | FLAG_RING                                     // 29
    };

    /** Palette cycled through by bursts drawn with color code -2. */
    private static final int[] HUE_CYCLE_PALETTE = {
            0xFF5C7A, 0xFFC93C, 0x4CD9A8, 0x5B8CFF, 0xB46BFF, 0xFFFFFF
    };

    /**
     * Samples the style's body gradient at t in 0..1: primary to secondary over the
     * first 35%, secondary to tertiary over the rest.
     */
    private static int paletteSample(int style, float t) {
        // For t = 0.5 the second branch applies: (0.5 - 0.35) / 0.65 is about 0.23 of the way from
        // secondary to tertiary. t = 0.35 exactly yields the secondary color.
        float span = 0.35f;
        int from;
        int to;
        if (t < 0.35f) {
            from = PRIMARY_PALETTE[style];
            to = SECONDARY_PALETTE[style];
        } else {
            from = SECONDARY_PALETTE[style];
            to = TERTIARY_PALETTE[style];
            t -= 0.35f;
            span = 0.65f;
        }
        return lerpRgb(from, to, t / span);
    }

    /**
     * Emits count particles streaming back along the effect; the color is a fixed rgb,
     * -1 for hashed hues or -2 for the hue-cycle palette.
     */
    private static void emitBurst(DrawTarget target, int shape, int count, float speed, float lenScale, float widthScale,
                                  float x, float y, float ax, float ay, float perpX, float perpY, float size,
                                  float length, float width, float t, int seed, int color, float alpha) {
        // Each particle's phase is t * speed + i / count plus a hashed stagger of up to 0.5. Its
        // fractional part moves the particle from 0 to length * lenScale while the alpha fades to
        // zero and the size shrinks to 55%.
        for (int i = 0; i < count; i++) {
            float fi = i;
            float ft = t * speed + fi / count + hashNoise(i, seed) * 0.5f;
            float fraction = fraction(ft);
            // The integer part changes on every wrap, so the sideways offset and the hashed hue
            // are drawn again on each pass.
            int cell = (int) Math.floor(ft);
            float seedCell = hashNoise(i * 13 + cell, seed) - 0.5f;
            float s = fraction * length * lenScale;
            // The offset spans plus or minus 0.6 of the width and grows with travel: factor 0.3 at
            // the start, 1.3 at the end.
            float side11 = seedCell * width * 1.2f * (fraction + 0.3f);
            float hueJitter = size * widthScale * (1 - 0.45f * fraction);
            int pd_col;
            if (color == -1) {
                pd_col = hueToRgb(hashNoise(i, cell) + 0.3f * t);
            } else if (color == -2) {
                // floorMod keeps the index within the six entries even when cell is negative.
                pd_col = HUE_CYCLE_PALETTE[Math.floorMod(cell + i, HUE_CYCLE_PALETTE.length)];
            } else {
                pd_col = color;
            }
            float pd_dx, speed11;
            // Shapes 1 and 3 get an orientation spun by 3 * t + i radians, shape 4 faces against
            // the direction and every other shape follows it.
            if (shape == 3 || shape == 1) {
                double pd_ang = 3.0f * t + fi;
                float pd_ca = (float) Math.cos(pd_ang);
                float pd_sa = (float) Math.sin(pd_ang);
                pd_dx = ax * pd_ca - ay * pd_sa;
                speed11 = pd_ca * ay + pd_sa * ax;
            } else if (shape == 4) {
                pd_dx = -ax;
                speed11 = -ay;
            } else {
                pd_dx = ax;
                speed11 = ay;
            }
            float x1 = x + ax * s + perpX * side11;
            float y1 = y + s * ay + side11 * perpY;
            target.emit(shape, x1, y1, pd_dx, speed11, hueJitter, hueJitter, packArgb((1 - fraction) * alpha, pd_col));
        }
    }

    /** Emits a line quad between two points, for streak trails. */
    static void emitSegment(DrawTarget target, float sdx, float sdy, float x1, float y1, float w, int color) {
        float pd_dx = x1 - sdx, pd_dy = y1 - sdy;
        float float_len = (float) Math.sqrt(pd_dx * pd_dx + pd_dy * pd_dy);
        // Segments shorter than 0.0001 are skipped, which also avoids dividing by a zero length.
        if (float_len < 0.0001f) {
            return;
        }
        // The quad is centered at the midpoint, with the normalized direction and half-length plus
        // w, so it extends w past each end.
        target.emit(1, (sdx + x1) / 2f, (sdy + y1) / 2f, pd_dx / float_len, pd_dy / float_len, float_len / 2f + w, w, color);
    }

    /** Smooth 0..1 noise built from two sine components. */
    static float waveNoise(float t, int seed) {
        double float_angle = t * 13.1f + seed * 1.7f;
        float sin1 = (float) Math.sin(float_angle);
        double pd_angle2 = t * 29.3f + seed * 4.1f;
        float sin2 = (float) Math.sin(pd_angle2);
        // The two sines are weighted 0.25 each around 0.5, so the result always lies in 0..1; the
        // seed only shifts their phases.
        return 0.5f + 0.25f * sin1 + 0.25f * sin2;
    }

    /** Hashed per-cell noise in 0..1, deterministic for the given integer inputs. */
    static float hashNoise(int cell, int seed) {
        // int multiplication wraps on overflow, and the xor-shifts fold high bits into the low
        // ones; the low 24 bits divided by 2^24 give a value in [0, 1).
        int n = cell * 374761393 + seed * 668265263;
        n = (n ^ (n >>> 13)) * 1274126177;
        n = n ^ (n >>> 16);
        return (n & 0xffffff) / 16777216f;
    }

    /** Fractional part of v. */
    static float fraction(float v) {
        // Uses floor, so negative inputs also map into [0, 1): -0.25 becomes 0.75.
        return v - (float) Math.floor(v);
    }

    /** Converts a hue (the fractional part of t) to a pastel 0xRRGGBB color (35% + 65% hue). */
    static int hueToRgb(float t) {
        float t01 = fraction(t);
        // Scaling by six picks one of six sextants of the hue wheel; t6 is the position inside
        // that sextant.
        float h = t01 * 6f;
        int sb = (int) h;
        float t6 = h - sb;
        float r, g, b;
        switch (sb) {
            case 0:
                r = 1;
                g = t6;
                b = 0;
                break;
            case 1:
                r = 1 - t6;
                g = 1;
                b = 0;
                break;
            case 2:
                r = 0;
                g = 1;
                b = t6;
                break;
            case 3:
                r = 0;
                g = 1 - t6;
                b = 1;
                break;
            case 4:
                r = t6;
                g = 0;
                b = 1;
                break;
            default:
                r = 1;
                g = 0;
                b = 1 - t6;
                break;
        }
        // Each channel is lifted from 0..1 to 0.35..1, so no channel drops below 0.35; t = 0 gives
        // round(0.35 * 255) = 89, so the result is 0xFF5959.
        float hueJitter = 0.35f + 0.65f * r;
        float s2 = 0.35f + 0.65f * g;
        float t3 = 0.35f + 0.65f * b;
        return (Math.round(hueJitter * 255f) << 16)
                | (Math.round(s2 * 255f) << 8)
                | Math.round(t3 * 255f);
    }

    /** Whether an effect style draws the extra glow layers. */
    public static boolean hasGlow(int style) {
        style = clampStyle(style);
        // True for every in-range style except 0, 2, 4 and 21, and for any out-of-range index
        // except through its fallback to style 0, which returns false.
        return style != 0 && style != 2 && style != 4 && style != 21;
    }

    /** Interpolates two rgb colors (0xRRGGBB); returns rgb without alpha. */
    static int lerpRgb(int a, int b, float f) {
        // f is clamped to 0..1, so values outside that range return an endpoint. Each channel is
        // interpolated and rounded on its own: 0x000000 to 0xFF0000 at 0.5 gives round(127.5) =
        // 128, so the result is 0x800000.
        float f_clipped = Math.max(0, Math.min(1, f));
        int ar = (a >> 16) & 0xff;
        int r = Math.round(ar + (((b >> 16) & 0xff) - ar) * f_clipped);
        int ag = (a >> 8) & 0xff;
        int g = Math.round(ag + (((b >> 8) & 0xff) - ag) * f_clipped);
        int ab = a & 0xff;
        int b_value = Math.round(ab + ((b & 0xff) - ab) * f_clipped);
        return (r << 16) | (g << 8) | b_value;
    }
}
