package com.solvenor.rollingapp.shooter;

/**
 * Short-lived burst effect built from draw-target parts:
 * <ul>
 *   <li><b>Flash</b> — a short white glow just after impact (parts 0 + 2).</li>
 *   <li><b>Core</b> — a glow in the burst colour that fades out.</li>
 *   <li><b>Ring</b> — one expanding ring (part 5), shifting from white to the burst colour.</li>
 *   <li><b>Streaks</b> — radial particles (part 0) launched along seeded angles, fading as they travel.</li>
 *   <li>A few sparks scattered around the core.</li>
 * </ul>
 *
 * <p>The caller picks the colour and the seed (for angle variety).</p>
 *
 * <p>{@link #drawBurst} emits into the target and does not flush it (see {@link DrawTarget}).
 * Stateless.</p>
 */
public final class ExplosionRenderer2 {

    private ExplosionRenderer2() {}

    /** Burst lifetime; nothing is drawn outside {@code [0, MAX_AGE)}. */
    public static final float MAX_AGE = 0.42f;

    private static final int RAY_COUNT = 11;

    /**
     * Emit one burst's particles into the target. No-op outside {@code [0, MAX_AGE)}.
     *
     * @param right  x component of the burst's reference direction
     * @param up     y component of the burst's reference direction
     * @param colour particle colour as 0xRRGGBB
     * @param seed   per-burst seed that varies the streak angles / spark placement
     */
    public static void drawBurst(DrawTarget target, float cx, float cy, float right, float up,
            float size, float age, int seed, int colour) {
        // Rejecting ages outside [0, MAX_AGE) also keeps p = age / MAX_AGE in [0, 1), which every
        // fade and lerp below relies on.
        if (age < 0f || age >= MAX_AGE) return;
        int white = 0xFFFFFF;
        float p = age / MAX_AGE;

        // Bright flash just after impact.
        if (age < 0.07f) {
            float f = 1f - age / 0.07f;
            float fs = size * 0.42f;
            target.emit(0, cx, cy, right, up, fs, fs,
                    ParticleRenderer.packArgb(f, white));
            float g = 0.06f * size * (1f + f);
            target.emit(2, cx, cy, right, up, g, g,
                    ParticleRenderer.packArgb(f, white));
        }

        // Core glow that fades quickly.
        float coreS = size * 0.6f;
        // Quadratic fade peaking at 0.55; e.g. p = 0.5 gives 0.5 * 0.55 * 0.5 = 0.1375.
        float coreA = (1f - p) * 0.55f * (1f - p);
        target.emit(0, cx, cy, right, up, coreS, coreS,
                ParticleRenderer.packArgb(coreA, colour));

        // Single expanding ring, white shifting to the burst colour.
        float radius = size * ((1f - (1f - p) * (1f - p)) * 0.5f + 0.12f);
        // Radius eases out from 0.12 * size at p = 0 toward 0.62 * size as p nears 1. The extra (1
        // - p) makes the ring fade faster than the core.
        target.emit(5, cx, cy, right, up, radius * 0.45f, radius,
                ParticleRenderer.packArgb(coreA * (1f - p),
                        ParticleRenderer.lerpRgb(white, colour, p)));

        // Radial streaks flying outward along seeded angles, fading to nothing.
        for (int i = 0; i < RAY_COUNT; i++) {
            // If hashNoise gives values in [0, 1], angles span about ±1.3 rad around the reversed
            // reference direction.
            float angle = (ParticleRenderer.hashNoise(seed, i) - 0.5f) * 2.6f;
            float reach = (2.2f + ParticleRenderer.hashNoise(seed + 7, i) * 4.5f) * size;
            // Each streak ends somewhere between 55% and 100% of MAX_AGE, so streaks die out at
            // staggered times.
            float rayEnd = (0.55f + ParticleRenderer.hashNoise(seed + 13, i) * 0.45f) * MAX_AGE;
            if (age >= rayEnd) continue;
            // Rotate the reversed reference direction by the streak angle.
            float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
            // This is (-right, -up) rotated counter-clockwise by angle. It is unit length only
            // when (right, up) is.
            float dirX = -right * c + up * s;
            float dirY = -up * c - right * s;
            // Travel under exponential drag (k = 5) plus a constant pull against the
            // reference direction: position(t) = reach * (1 - exp(-kt)) / k.
            float travel = reach * (1f - (float) Math.exp(-5f * age)) / 5f;
            // This is the integral of the size * 9 * age pull used at 83-84. Change both together
            // or the streak will not point along its path.
            float drop = size * 0.5f * 9f * age * age;
            float rx = cx + dirX * travel - right * drop;
            float ry = cy + dirY * travel - up * drop;
            // Streak is oriented along its current velocity.
            float speed = reach * (float) Math.exp(-5f * age);
            // Velocity is the time derivative of the position at 77-80: reach * exp(-5t) from the
            // drag term, plus size * 9 * t from the pull.
            float vx = dirX * speed - right * size * 9f * age;
            float vy = dirY * speed - up * size * 9f * age;
            float vm = (float) Math.sqrt(vx * vx + vy * vy);
            // Guards the division by vm below, which normalises the streak's direction.
            if (vm < 0.0001f) continue;
            // rt stays in [0, 1) because streaks with age >= rayEnd were skipped above.
            float rt = age / rayEnd;
            // Streak length grows with speed, so fast early streaks look stretched.
            float rs = size * 0.04f + 0.035f * vm;
            float rw = size * 0.045f;
            target.emit(0, rx, ry, vx / vm, vy / vm, rs, rw,
                    ParticleRenderer.packArgb(1f - rt * rt,
                            ParticleRenderer.lerpRgb(0xFFF6D8, colour, rt)));
        }

        // A few sparks scattered around the core.
        for (int i = 0; i < 4; i++) {
            float angle = (ParticleRenderer.hashNoise(seed + 31, i) - 0.5f) * 3.4f;
            // sqrt(p) pushes sparks out quickly early on, then slows them.
            float dist = size * (0.08f + ParticleRenderer.hashNoise(seed + 37, i) * 0.22f)
                    * (float) Math.sqrt(p);
            // Same rotation as the streaks above, applied to the spark displacement.
            float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
            float ex = cx + (-right * c + up * s) * dist;
            float ey = cy + (-up * c - right * s) * dist;
            float es = size * (0.05f + p * 0.05f);
            target.emit(0, ex, ey, right, up, es, es,
                    ParticleRenderer.packArgb((1f - p) * 0.45f,
                            ParticleRenderer.lerpRgb(white, colour, 0.5f)));
        }
    }
}
