package com.solvenor.rollingapp.shooter;

/**
 * Sprite emitters for a two-phase explosion burst.
 *
 * <p>This is stateless. Every per-particle attribute is hashed
 * *independently* from the explosion seed and particle index, so we can drive
 * a burst purely from the normalized {@code phase} without storing any
 * per-particle state.
 *
 * <p>All sprites are emitted into the shared {@link DrawTarget}. Procedural
 * noise comes from {@link ParticleRenderer#hashNoise}.
 */
public final class ExplosionRenderer {

    private ExplosionRenderer() {
    }

    /** Normalized phase at which the burst has fully faded. */
    public static final float MAX_PHASE = 0.9f;

    /**
     * Emit one explosion at {@code phase} ∈ [0, {@value #MAX_PHASE}) scaled by {@code boost}.
     * No-op once the burst has completed. {@code seed} differentiates overlapping explosions.
     */
    public static void drawExplosion(DrawTarget target, float pos_x, float pos_y,
                                     float baseRadius, float phase, int seed, float boost) {
        // Phase outside [0, MAX_PHASE) emits nothing, so callers can keep advancing phase past 0.9
        // and the call becomes a no-op; negative phase is skipped too.
        if (phase < 0f || phase >= MAX_PHASE) return;
        float radius = baseRadius * boost;

        // Expanding shockwave (first 12% of the phase)
        if (phase < 0.12f) {
            // shockAlpha runs 1→0 over phase 0..0.12, and the size grows from 1.3·radius to
            // 1.69·radius (1.3 × 1.3).
            float shockAlpha = 1f - phase / 0.12f;
            float pyrSize = radius * 1.3f * ((1f - shockAlpha) * 0.3f + 1f);
            int core = ParticleRenderer.packArgb(shockAlpha, 0xFFF6DC);
            target.emit(0, pos_x, pos_y, 1f, 0f,
                    pyrSize, pyrSize, core);
        }

        // Expanding fireball (first 40% of the phase)
        if (phase < 0.40f) {
            float fbAlpha = 1f - phase / 0.40f;
            // Size goes from 0.35·radius at phase 0 to 1.82·radius (0.35 × 5.2) as fbAlpha reaches
            // 0.
            float sphereSize = radius * 0.35f * ((1f - fbAlpha * fbAlpha) * 4.2f + 1f);
            int core = ParticleRenderer.packArgb((float) Math.pow(fbAlpha, 1.5) * 0.85f, 0xFFEBC7);
            target.emit(5, pos_x, pos_y, 1f, 0f,
                    sphereSize, sphereSize, core);
        }

        // Smoke puffs, each ending between 45% and 75% of the phase
        {
            int smokePuffCount = 10;
            for (int i = 0; i < smokePuffCount; i++) {
                // Each attribute uses its own seed offset (+3, +5, +7, ...), so values for the
                // same index come from separate noise streams; reusing an offset would tie two
                // attributes together.
                float smokeJitter = ParticleRenderer.hashNoise(seed, i);
                float smokeEnd = 0.45f + smokeJitter * 0.30f;
                if (phase >= smokeEnd) continue;
                // sp normalizes this puff's own lifetime to 0..1, so alpha and colour reach their
                // end values exactly at smokeEnd rather than at MAX_PHASE.
                float sp = phase / smokeEnd;
                float ringAngle = ParticleRenderer.hashNoise(seed + 3, i) * 6.2832f;
                float ringInner = 0.55f * radius * ParticleRenderer.hashNoise(seed + 5, i);
                // expansion saturates toward 1; at phase 0.45 it is about 0.79.
                float expansion = 1f - (float) Math.exp(-3.5f * phase);
                float ringOuter = radius * (0.6f + ParticleRenderer.hashNoise(seed + 7, i) * 2f) * expansion / 3.5f;
                float ringOffset = ringInner + ringOuter;
                // Vertical drift that speeds up over time
                float rise = phase * 0.30f + 0.6f * phase * phase;
                float sx = pos_x + (float) Math.cos(ringAngle) * ringOffset;
                float sy = pos_y + (float) Math.sin(ringAngle) * ringOffset - radius * rise;
                float puffScale = radius * (0.33f + ParticleRenderer.hashNoise(seed + 9, i) * 0.3f);
                float remaining = 1f - sp;
                // Puffs grow to 2.3× their hashed scale as remaining reaches 0.
                puffScale *= 1f + (1f - remaining * remaining) * 1.3f;
                float driftAngle = ParticleRenderer.hashNoise(seed + 11, i) * 6.2832f
                        + (ParticleRenderer.hashNoise(seed + 13, i) - 0.5f) * phase * 3.5f;
                float ndx = (float) Math.cos(driftAngle);
                float ndy = (float) Math.sin(driftAngle);
                float smokeAlpha = (float) Math.pow(remaining, 1.3f);
                target.emit(7, sx, sy, ndx, ndy,
                        puffScale, puffScale, ParticleRenderer.packArgb(smokeAlpha, fadeColor(sp)));
            }
        }

        // Expanding ember sparks, each ending between 35% and 80% of the phase
        {
            int emberCount = 18;
            for (int i = 0; i < emberCount; i++) {
                float emberJitter = ParticleRenderer.hashNoise(seed + 17, i);
                float emberEnd = 0.35f + emberJitter * 0.45f;
                if (phase >= emberEnd) continue;
                float ep = phase / emberEnd;
                float angle = ParticleRenderer.hashNoise(seed + 19, i) * 6.2832f;
                float speed = radius * (5f + ParticleRenderer.hashNoise(seed + 23, i) * 7f);
                float drag = 1.8f;
                // travel integrates the velocity speed·exp(-drag·phase). speedNow below is its
                // derivative and 6·radius·phase is the derivative of the gravity term, so the
                // streak points along the drawn path.
                float travel = speed * (1f - (float) Math.exp(-drag * phase)) / drag;
                float gravity = radius * 0.5f;
                float dx = (float) Math.cos(angle);
                float dy = (float) Math.sin(angle);
                float sx = pos_x + dx * travel;
                float sy = pos_y + dy * travel + gravity * 6f * phase * phase;
                // Velocity along trajectory (also gravity-bent) — travel-streak direction
                float speedNow = speed * (float) Math.exp(-drag * phase);
                float vx = dx * speedNow;
                float vy = dy * speedNow + 6f * radius * phase;
                float vlen = (float) Math.sqrt(vx * vx + vy * vy);
                // This guards the division by vlen below.
                if (vlen < 0.0001f) continue;
                float streakLen = radius * (0.05f + ParticleRenderer.hashNoise(seed + 29, i) * 0.04f);
                float streakWid = streakLen * 0.45f;
                float g = 0.95f - ep * 0.45f;
                float bl = 0.75f - ep * 0.65f;
                // Channels must stay within 0..1 before scaling. At ep=0 the colour is (255, 242,
                // 191); at ep=1 it is (255, 128, 26).
                int rgb = 0xFF0000 | (Math.round(g * 255) << 8) | Math.round(bl * 255);
                // The streak is at least vlen·0.035 long, so faster sparks draw longer streaks.
                target.emit(0, sx, sy, vx / vlen, vy / vlen,
                          Math.max(streakLen, vlen * 0.035f), streakWid,
                          ParticleRenderer.packArgb(1f - ep, rgb));
            }
        }

        // Lingering twinkles, each ending between 80% and 90% of the phase
        {
            int lingerCount = 8;
            for (int i = 0; i < lingerCount; i++) {
                float lingerJitter = ParticleRenderer.hashNoise(seed + 31, i);
                float lingerEnd = 0.80f + lingerJitter * 0.10f;
                if (phase >= lingerEnd) continue;
                float lp = phase / lingerEnd;
                float rAngle = ParticleRenderer.hashNoise(seed + 37, i) * 6.2832f;
                float rDist = radius * (1f + ParticleRenderer.hashNoise(seed + 41, i) * 2.2f);
                float growth = 1f - (float) Math.exp(-2f * phase);
                // rDist settles at half of its hashed distance as growth approaches 1.
                rDist *= growth / 2f;
                float lx = pos_x + (float) Math.cos(rAngle) * rDist;
                float ly = pos_y + (float) Math.sin(rAngle) * rDist - radius * 0.35f * phase * phase;
                float shrink = 1f - lp * 0.5f;
                float baseScale = radius * 0.05f * shrink;
                int gray = Math.round((0.45f + ParticleRenderer.hashNoise(seed + 43, i) * 0.25f) * shrink * 255);
                // twinkle swings between 0.1 and 1.0; the i·7.3 term keeps the twinkles out of
                // step with each other.
                float twinkle = 0.55f + 0.45f * (float) Math.sin(phase * 38f + i * 7.3f);
                float fadeAlpha = (1f - lp) * twinkle;
                target.emit(0, lx, ly, 1f, 0f,
                          baseScale, baseScale, ParticleRenderer.packArgb(fadeAlpha, gray << 8 | 0xFF0026));
            }
        }
    }

    /** Smoke colour over normalized lifetime: a fast white-hot start, a long glow, then a dim grey-red. */
    private static int fadeColor(float t) {
        float r;
        float g;
        float b;
        if (t < 0.07f) {
            // The curve is piecewise linear. The segment widths 0.07, 0.38 and 0.55 sum to 1, and
            // the pieces meet at t=0.07 (g 0.87, b 0.40) and at t=0.45 (g 0.45, b 0.10).
            float k = t / 0.07f;
            r = 1.00f; g = 0.97f - k * 0.10f; b = 0.85f - k * 0.45f;
        } else if (t < 0.45f) {
            float k = (t - 0.07f) / 0.38f;
            r = 1.00f; g = 0.87f - k * 0.42f; b = 0.40f - k * 0.30f;
        } else {
            float k = (t - 0.45f) / 0.55f;
            r = 1.00f - k * 0.55f; g = 0.45f - k * 0.37f; b = 0.10f - k * 0.07f;
        }
        // For t in [0, 1] every channel stays within 0..255. At t=1 the colour is roughly (115,
        // 20, 8).
        return (Math.round(r * 255) << 16) | (Math.round(g * 255) << 8) | Math.round(b * 255);
    }
}
