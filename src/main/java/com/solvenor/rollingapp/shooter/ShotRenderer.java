/*
 * Turns a shot kind number into oriented sprites emitted into a DrawTarget. Every lookup clamps
 * the kind with clampKind, so an out-of-range kind draws and reports exactly like kind 0. The
 * clamped index selects a render style, a glow level and two colours from parallel 30-entry
 * tables. drawShot first adds the hasGlow layers, then switches on the style, reusing drawLayered
 * and drawTwoTone for common layer stacks and rotateX/rotateY to spin directions with the time
 * argument. No mutable state is kept, so calls can come in any order.
 */
package com.solvenor.rollingapp.shooter;

/**
 * Per-kind bullet visuals, emitted as oriented sprites into the shared
 * {@link DrawTarget}.
 *
 * <p>Each shot kind maps to a render style, a glow level and a
 * primary/secondary colour pair; colours are packed together with their fade
 * alpha via {@link ParticleRenderer#packArgb}.
 */
public final class ShotRenderer {

    /**
     * Every member is static; the private constructor prevents instances.
     */
    private ShotRenderer() {
    }

    /** Number of shot kinds. */
    public static final int TYPE_COUNT = 30;

    /** Render style ids. */
    public static final int KIND_PLAIN = 0;
    /**
     * Style 1 selects the three-layer narrow beam that drawLayered builds in drawShot.
     */
    public static final int KIND_RING = 1;
    /**
     * Style 2 selects the orb-plus-core pair that drawTwoTone builds in drawShot.
     */
    public static final int KIND_GLOW = 2;

    /** Render style per shot kind. */
    private static final int[] RENDER_STYLE = {
            KIND_PLAIN,  // 0
            KIND_RING,   // 1
            KIND_GLOW,   // 2
            3,           // 3
            4,           // 4
            5,           // 5
            KIND_PLAIN,  // 6
            7,           // 7
            8,           // 8
            9,           // 9
            10,          // 10
            11,          // 11
            12,          // 12
            13,          // 13
            14,          // 14
            15,          // 15
            16,          // 16
            KIND_GLOW,   // 17
            17,          // 18
            18,          // 19
            19,          // 20
            20,          // 21
            6,           // 22
            KIND_GLOW,   // 23
            5,           // 24
            4,           // 25
            KIND_PLAIN,  // 26
            3,           // 27
            21,          // 28
            KIND_RING,   // 29
    };

    /** Glow level per shot kind (0, 1 or 2). */
    private static final int[] GLOW_LEVEL = {
            0, 1, 0, 0, 0, 0, 2, 2, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 1, 0, 0,
            0, 0, 2, 0, 1, 1, 2, 1, 0, 1,
    };

    /**
     * One RGB value per kind, with no alpha byte, indexed by the clamped kind; packArgb attaches
     * the fade alpha when a sprite is emitted.
     */
    private static final int[] PRIMARY_COLORS = {
            0x59C8FF, 0x6BFF8A, 0xB66BFF, 0xFF7A1F, 0xFFD23F, 0xFF5C9A, 0xFF4A4A, 0xFFB03A,
            0xFF8A3A, 0x4FF0FF, 0x8AB8FF, 0xB8C8E0, 0x6AA8FF, 0x7FE8FF, 0x9FE8FF, 0xFF4A2E,
            0xFF6AE8, 0x7CFF4A, 0xFFC83A, 0xFF3A8A, 0x8AD8FF, 0x9CFF3A, 0x3AFFD8, 0x7A3AFF,
            0xFF5C9A, 0xFFD23F, 0xFF3ACB, 0xFF5A1E, 0x9FD8FF, 0xB66BFF,
    };
    /**
     * Second colour per kind, mostly pale tints, used for cores, stars and bolts; it is indexed
     * like PRIMARY_COLORS.
     */
    private static final int[] SECONDARY_COLORS = {
            0xE6F7FF, 0xEFFFF2, 0xF6EDFF, 0xFFE9A8, 0xFFFBE6, 0xFFE3EE, 0xFFE6E6, 0xFFF4D0,
            0xF2F4F8, 0xE8FFFF, 0xFFFFF0, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFE0C8,
            0xFFFFFF, 0xF2FFE8, 0xFFF6D0, 0xFFE0F0, 0xFFFFFF, 0xF6FFE0, 0xE8FFFA, 0xE0D0FF,
            0xFFE3EE, 0xFFFBE6, 0xFFE8FA, 0xFFE0A0, 0xFFFFFF, 0xF6EDFF,
    };

    /**
     * Any kind below 0 or at or above TYPE_COUNT becomes 0, so kind 30 and kind -1 are both
     * treated as kind 0 by every lookup here.
     */
    public static int clampKind(int kind) {
        // Returning 0 instead of throwing keeps all the table reads in bounds.
        return kind < 0 || kind >= TYPE_COUNT ? 0 : kind;
    }

    public static int primaryColor(int kind) {
        // Kind 31 clamps to 0 and reports 0x59C8FF.
        return PRIMARY_COLORS[clampKind(kind)];
    }

    /** 2 for a glowing kind at glow level 0, otherwise 1. */
    public static int ballLayers(int kind) {
        // Kind 2 glows at level 0 and gives 2. Kind 17 glows but has level 1, so it gives 1. Kinds
        // 0, 1, 6 and 7 have no glow and give 1.
        return hasGlow(kind) && glowLevel(kind) == 0 ? 2 : 1;
    }

    /** Glow level of this kind (0, 1 or 2). */
    public static int glowLevel(int kind) {
        // An out-of-range kind reads GLOW_LEVEL[0], which is 0.
        return GLOW_LEVEL[clampKind(kind)];
    }

    /** Outer glow, halo and core layers shared by the ball-style shots. */
    private static void drawLayered(DrawTarget target, float pos_x, float pos_y,
                                    float ndx, float ndy, float radius, float length,
                                    int mainColor, int coreColor, float alpha) {
        // Outer layer at full radius, with its length stretched by 1.6, at half alpha. Example:
        // the style-1 beam at size 1 passes radius 0.36 and length 0.11, so this sprite is 0.36 by
        // 0.176.
        target.emit(0, pos_x, pos_y, ndx, ndy,
                   radius, length * 1.6f,
                   ParticleRenderer.packArgb(0.5f * alpha, mainColor));
        // Both inner layers use half the radius, 0.18 in that example.
        float halfRadius = radius / 2f;
        // Middle layer at 80% alpha with half the length, 0.055 in the example.
        target.emit(1, pos_x, pos_y, ndx, ndy,
                  halfRadius, length / 2f,
                  ParticleRenderer.packArgb(0.8f * alpha, mainColor));
        // Innermost layer in the core colour at full alpha, with its length scaled by 0.225, about
        // 0.025 in the example.
        target.emit(1, pos_x, pos_y, ndx, ndy,
                  halfRadius, length * 0.225f,
                  ParticleRenderer.packArgb(alpha, coreColor));
    }

    /** 0.225 for kinds with a simple render style, otherwise 0.14. */
    public static float radiusFor(int kind) {
        // The test uses the kind's style, not the kind itself. Kind 22 has style 6, which is
        // simple, so it gets 0.225; kind 3 has style 3 and gets 0.14.
        return isSimpleStyle(RENDER_STYLE[clampKind(kind)]) ? 0.225f : 0.14f;
    }

    /** 0.065 for kinds with a simple render style, otherwise 0.14. */
    public static float trailWidth(int kind) {
        // Same style test as radiusFor. For non-simple styles the width equals that method's 0.14.
        return isSimpleStyle(RENDER_STYLE[clampKind(kind)]) ? 0.065f : 0.14f;
    }

    /** Whether this kind draws the trailing halo and pulsing white core. */
    public static boolean hasGlow(int kind) {
        // Clamping first sends out-of-range kinds to 0, which reports no glow.
        int k = clampKind(kind);
        // The test uses kind numbers, not styles. Kind 26 shares style 0 with kind 6 but still
        // glows.
        return k != 0 && k != 1 && k != 6 && k != 7;
    }

    /**
     * Takes a style id from RENDER_STYLE, not a kind. The simple set is styles 0, 1, 6, 7, 8, 10
     * and 16.
     */
    private static boolean isSimpleStyle(int style) {
        return style == KIND_PLAIN || style == KIND_RING || style == 6 || style == 7
                || style == 8 || style == 10 || style == 16;
    }

    /** Two-tone family: glow halo + bright core. */
    private static void drawTwoTone(DrawTarget target, float pos_x, float pos_y,
                                    float ndx, float ndy, float size, int primary,
                                    int secondary, float alpha) {
        // Halo at full size and 75% alpha in the primary colour.
        target.emit(0, pos_x, pos_y, ndx, ndy,
                   size, size, ParticleRenderer.packArgb(0.75f * alpha, primary));
        // The core is 40% of the halo, so a size of 0.28 gives 0.112.
        float coreSize = size * 0.4f;
        // Core at full alpha in the secondary colour, emitted after the halo.
        target.emit(0, pos_x, pos_y, ndx, ndy,
                  coreSize, coreSize, ParticleRenderer.packArgb(alpha, secondary));
    }

    /**
     * Draw {@code kind}'s shot sprites. {@code (pos_x, pos_y)} is the center,
     * {@code (ndx, ndy)} a unit world-space direction, {@code size} the
     * size-boosted world scale, {@code time} the renderer clock (drives the
     * animated effects) and {@code alpha} the particle fade.
     */
    public static void drawShot(int kind, DrawTarget target,
                                float pos_x, float pos_y, float ndx, float ndy,
                                float size, float time, float alpha) {
        // All three table reads use this one clamped index, so they stay consistent for bad input.
        int k = clampKind(kind);
        int primary = PRIMARY_COLORS[k];
        int secondary = SECONDARY_COLORS[k];
        // X component of the perpendicular (-ndy, ndx)
        float nx = -ndy;
        // Glowing kinds get a trailing halo and a pulsing, spinning white core.
        if (hasGlow(k)) {
            // offX/offY is the direction scaled by size, so the multipliers below place sprites at
            // fractions of size along the axis.
            float offX = ndx * size;
            float offY = ndy * size;
            float haloAlpha = 0.55f * alpha;
            // Wide, faint halo 0.34 size behind the centre, 0.42 by 0.08 size.
            target.emit(0, pos_x - 0.34f * offX, pos_y - 0.34f * offY,
                       ndx, ndy, 0.42f * size, 0.08f * size,
                       ParticleRenderer.packArgb(haloAlpha, primary));
            // Narrower streak in the secondary colour, 0.20 size behind the centre.
            target.emit(0, pos_x - 0.20f * offX, pos_y - 0.20f * offY,
                      ndx, ndy, 0.22f * size, 0.035f * size,
                      ParticleRenderer.packArgb(0.7f * alpha, secondary));
            // Ranges from 0.2 to 1.0 at 25 radians per time unit.
            float pulse = 0.6f + 0.4f * (float) Math.sin(time * 25f);
            // Turns 3 radians per time unit.
            float spin = time * 3f;
            // cdx/cdy is the travel direction turned by spin. The rotation keeps a unit vector at
            // unit length.
            float cdx = rotateX(ndx, ndy, spin);
            float cdy = rotateY(ndx, ndy, spin);
            // At size 1 the white core grows and shrinks between 0.04 and 0.2 with the pulse.
            float cs = 0.2f * size * pulse;
            // Placed 0.04 size ahead of the centre, using the halo's alpha.
            target.emit(3, pos_x + 0.04f * offX, pos_y + 0.04f * offY,
                      cdx, cdy, cs, cs, ParticleRenderer.packArgb(haloAlpha, 0xFFFFFF));
        }
        // Dispatch is on the style, so kinds that share a style differ only in colours and in the
        // hasGlow layers. Kinds 4 and 25 both use style 4, for example.
        switch (RENDER_STYLE[k]) {
            case KIND_RING: {
                // Narrow layered beam.
                drawLayered(target, pos_x, pos_y, ndx, ndy, 0.36f * size,
                            0.11f * size, primary, secondary, alpha);
                break;
            }
            case KIND_GLOW: {
                // Orb + bright core.
                drawTwoTone(target, pos_x, pos_y, ndx, ndy, 0.28f * size, primary, secondary, alpha);
                break;
            }
            case 3: {
                // Tapered dagger — bright tip, fading tail.
                float len = 0.32f * size;
                // For i = 1..3, sprites sit 0.55, 1.1 and 1.65 len behind the centre, with widths
                // of 0.8, 0.6 and 0.4 len and alpha of 0.35, 0.175 and about 0.117 times alpha.
                for (int i = 1; i <= 3; i++) {
                    float offAmt = i * len * 0.55f;
                    float tw = len * (1f - 0.2f * i);
                    target.emit(0, pos_x - ndx * offAmt, pos_y - ndy * offAmt,
                               ndx, ndy, tw, tw,
                               ParticleRenderer.packArgb(0.35f * alpha / i, primary));
                }
                // The head reuses drawTwoTone at len and is emitted after the tail sprites.
                drawTwoTone(target, pos_x, pos_y, ndx, ndy, len, primary, secondary, alpha);
                break;
            }
            case 4: {
                // Bright head plus a rotating star.
                float headSize = 0.28f * size;
                target.emit(0, pos_x, pos_y, ndx, ndy, headSize, headSize,
                           ParticleRenderer.packArgb(0.75f * alpha, primary));
                // 6.28 radians per time unit, about one full turn.
                float spin = time * 6.28f;
                float bx = rotateX(ndx, ndy, spin);
                float by = rotateY(ndx, ndy, spin);
                // The star is slightly smaller than the head: 0.26 against 0.28 size.
                float s = 0.26f * size;
                target.emit(3, pos_x, pos_y, bx, by, s, s,
                           ParticleRenderer.packArgb(alpha, secondary));
                break;
            }
            case 5: {
                // Glowing head with an inner shape.
                float headSize = 0.28f * size;
                target.emit(0, pos_x, pos_y, ndx, ndy, headSize, headSize,
                           ParticleRenderer.packArgb(0.75f * alpha, primary));
                // The inner shape is 0.17 size, emitted with first argument 4 at full alpha over
                // the 0.28 head.
                float e = 0.17f * size;
                target.emit(4, pos_x, pos_y, ndx, ndy, e, e,
                          ParticleRenderer.packArgb(alpha, secondary));
                break;
            }
            case 6: {
                // A long, thin beam: radius 0.6 and length 0.07 size.
                drawLayered(target, pos_x, pos_y, ndx, ndy, 0.6f * size,
                            0.07f * size, primary, secondary, alpha);
                break;
            }
            case 7: {
                // A shorter beam, followed by a white dot 0.12 size ahead of the centre.
                drawLayered(target, pos_x, pos_y, ndx, ndy, 0.26f * size,
                            0.09f * size, primary, secondary, alpha);
                float w = 0.05f * size;
                target.emit(2, pos_x + ndx * size * 0.12f, pos_y + ndy * size * 0.12f,
                          ndx, ndy, w, w, ParticleRenderer.packArgb(alpha, 0xFFFFFF));
                break;
            }
            case 8: {
                // Flame trail with a small bright head and a tail streak.
                for (int i = 1; i <= 3; i++) {
                    // For i = 1..3, offsets are 0.19, 0.26 and 0.33 size behind and widths are
                    // 0.09, 0.07 and 0.05 size. Each sprite is 1.4 times longer than it is wide,
                    // at alpha 0.8, 0.4 and about 0.27.
                    float offAmt = (0.12f + 0.07f * i) * size;
                    float w = size * (0.11f - 0.02f * i);
                    target.emit(0, pos_x - ndx * offAmt, pos_y - ndy * offAmt,
                               ndx, ndy, w * 1.4f, w,
                               ParticleRenderer.packArgb(0.8f * alpha / i, primary));
                }
                // ax/ay is the axis scaled by size. fx/fy is 0.12 of that, which puts the
                // fixed-colour head behind the centre and the spark ahead by the same distance.
                float ax = ndx * size, ay = ndy * size;
                float fx = ax * 0.12f, fy = ay * 0.12f;
                target.emit(0, pos_x - fx, pos_y - fy, ndx, ndy,
                          size * 0.06f, size * 0.05f, ParticleRenderer.packArgb(alpha, 0xFFF2C0));
                target.emit(1, pos_x, pos_y, ndx, ndy,
                          size * 0.12f, size * 0.035f, ParticleRenderer.packArgb(alpha, secondary));
                float spark = size * 0.036f;
                target.emit(2, pos_x + fx, pos_y + fy, ndx, ndy,
                          spark, spark, ParticleRenderer.packArgb(alpha, 0xFF5040));
                // Tail streak 0.09 size behind the centre, 0.025 by 0.07 size, at 90% alpha.
                target.emit(1, pos_x - ax * 0.09f, pos_y - ay * 0.09f, ndx, ndy,
                          size * 0.025f, size * 0.07f, ParticleRenderer.packArgb(0.9f * alpha, 0xC8CED8));
                break;
            }
            case 9: {
                // Elongated glow, inner body, a fainter tail and a white center.
                target.emit(0, pos_x, pos_y, ndx, ndy, 0.22f * size, 0.26f * size,
                           ParticleRenderer.packArgb(alpha * 0.6f, primary));
                // Inner body 0.07 by 0.2 size at full alpha, drawn over the 0.22 by 0.26 glow.
                target.emit(5, pos_x, pos_y, ndx, ndy, 0.07f * size, 0.2f * size,
                           ParticleRenderer.packArgb(alpha, secondary));
                float tail = 0.05f * size;
                // A copy of the inner shape, 0.14 size back at half alpha, forms the tail.
                target.emit(5, pos_x - ndx * size * 0.14f, pos_y - ndy * size * 0.14f, ndx, ndy,
                           tail, 0.14f * size, ParticleRenderer.packArgb(alpha * 0.5f, primary));
                target.emit(2, pos_x, pos_y, ndx, ndy, tail, tail,
                           ParticleRenderer.packArgb(alpha, 0xFFFFFF));
                break;
            }
            case 10: {
                // Glow body plus a jagged bolt, re-rolled 24 times per time unit;
                // the front end stays on the axis.
                float bodyW = 0.36f * size;
                target.emit(0, pos_x, pos_y, ndx, ndy, bodyW, 0.15f * size,
                           ParticleRenderer.packArgb(alpha * 0.55f, primary));
                // Truncating to int holds the bolt steady between steps. Time 1.01 and time 1.04
                // both give t = 24.
                int t = (int) (time * 24f);
                float sx = ndx * size, sy = ndy * size;
                // The polyline starts on the axis, 0.3 size behind the centre.
                float prevX = pos_x - sx * 0.3f, prevY = pos_y - 0.3f * sy;
                for (int i = 1; i <= 5; i++) {
                    // For i = 1..5 this gives -0.18, -0.06, 0.06, 0.18 and 0.3, so the bolt runs
                    // from -0.3 to +0.3 size along the axis in five segments.
                    float along = i * 0.6f / 5f + -0.3f;
                    // Noise centred by subtracting 0.5 and scaled by 0.16 size. Using i as the
                    // index makes each joint jitter differently.
                    float ofA = i == 5 ? 0f : (ParticleRenderer.hashNoise(t, i) - 0.5f) * size * 0.16f;
                    // The offset runs along the perpendicular (nx, ndx), which is (-ndy, ndx).
                    float cx = pos_x + sx * along + nx * ofA;
                    float cy = pos_y + along * sy + ofA * ndx;
                    // Each segment joins the previous joint to this one, 0.022 size wide.
                    ParticleRenderer.emitSegment(target, prevX, prevY, cx, cy, size * 0.022f, ParticleRenderer.packArgb(alpha, secondary));
                    // This joint becomes the start of the next segment.
                    prevX = cx; prevY = cy;
                }
                break;
            }
            case 11: {
                // Glow with two spinning stars offset by 45°.
                float glow = 0.22f * size;
                target.emit(0, pos_x, pos_y, ndx, ndy, glow, glow,
                           ParticleRenderer.packArgb(alpha * 0.60f, primary));
                // 12.56 radians per time unit, about two turns.
                float sa = 12.56f * time;
                float px = rotateX(ndx, ndy, sa), py = rotateY(ndx, ndy, sa);
                float fin = 0.21f * size;
                target.emit(3, pos_x, pos_y, px, py, fin, fin,
                           ParticleRenderer.packArgb(alpha, secondary));
                sa += 0.785f;
                px = rotateX(ndx, ndy, sa); py = rotateY(ndx, ndy, sa);
                // The second star is smaller, 0.12 against 0.21 size, and uses the primary colour
                // at 80% alpha.
                target.emit(3, pos_x, pos_y, px, py, 0.12f * size, 0.12f * size,
                           ParticleRenderer.packArgb(0.8f * alpha, primary));
                break;
            }
            case 12: {
                // Bright head over a wide trail.
                for (int i = 5; i >= 1; i--) {
                    // The loop runs from the farthest sprite inwards. At i = 5 a sprite sits 0.55
                    // size back, 0.05 size wide, at alpha about 0.067; at i = 1 it sits 0.11 back,
                    // 0.17 wide, at about 0.333.
                    float offAmt = i * size * 0.11f;
                    float w = size * 0.20f * (1f - i * 0.15f);
                    target.emit(0, pos_x - ndx * offAmt, pos_y - ndy * offAmt,
                               ndx, ndy, w * 1.3f, w,
                               ParticleRenderer.packArgb(0.4f * alpha * (1f - i / 6f), primary));
                }
                // The 0.24-size head is emitted last.
                drawTwoTone(target, pos_x, pos_y, ndx, ndy, 0.24f * size, primary, secondary, alpha);
                break;
            }
            case 13: {
                // Faint glow over a bright inner shape with an offset white dot.
                float bodyR = 0.22f * size;
                target.emit(0, pos_x, pos_y, ndx, ndy, bodyR, bodyR,
                           ParticleRenderer.packArgb(alpha * 0.30f, primary));
                float r = 0.16f * size;
                target.emit(5, pos_x, pos_y, ndx, ndy, r, r,
                          ParticleRenderer.packArgb(0.9f * alpha, secondary));
                float nd = 0.035f * size;
                // cx is a forward offset of 0.06 size. The dot lands at centre + 0.06 size·(ndx +
                // ndy, ndy − ndx), that is forward plus the (ndy, −ndx) side. Direction (1, 0)
                // gives an offset of (+0.06, −0.06) size.
                float cx = ndx * size * 0.06f;
                target.emit(2, pos_x + cx - nx * size * 0.06f, pos_y + ndy * size * 0.06f - cx, ndx, ndy, nd, nd,
                          ParticleRenderer.packArgb(alpha, 0xFFFFFF));
                break;
            }
            case 14: {
                // Glow core, three rotating loops 60° apart, and a small bright center.
                float bodyR = 0.22f * size;
                target.emit(0, pos_x, pos_y, ndx, ndy, bodyR, bodyR,
                           ParticleRenderer.packArgb(alpha * 0.55f, primary));
                for (int i = 0; i < 3; i++) {
                    // Turns 3.14 radians per time unit, with the loops 1.047 radians apart.
                    float angle = 3.14f * time + i * 1.047f;
                    // Each loop is 0.17 by 0.022 size, turned by its own angle.
                    target.emit(1, pos_x, pos_y, rotateX(ndx, ndy, angle), rotateY(ndx, ndy, angle),
                              0.17f * size, 0.022f * size, ParticleRenderer.packArgb(alpha, secondary));
                }
                // Centre dot of 0.04 size in the secondary colour.
                float knot = 0.04f * size;
                target.emit(2, pos_x, pos_y, ndx, ndy, knot, knot, ParticleRenderer.packArgb(alpha, secondary));
                break;
            }
            case 15: {
                // Pulsing disc with a bright center and a spinning star.
                float beat = 0.85f + 0.15f * (float) Math.sin(time * 30f);
                // beat spans 0.7 to 1.0, so the disc varies from 0.21 to 0.30 size while the ring
                // below stays at 0.14.
                float discSize = 0.30f * size * beat;
                target.emit(0, pos_x, pos_y, ndx, ndy, discSize, discSize,
                           ParticleRenderer.packArgb(0.8f * alpha, primary));
                float ring = 0.14f * size;
                target.emit(0, pos_x, pos_y, ndx, ndy, ring, ring,
                          ParticleRenderer.packArgb(alpha, secondary));
                // The star spins at 3.5 radians per time unit and also scales with beat, up to
                // 0.24 size.
                float sa = time * 3.5f;
                float px = rotateX(ndx, ndy, sa), py = rotateY(ndx, ndy, sa);
                float fin = 0.24f * size * beat;
                target.emit(3, pos_x, pos_y, px, py, fin, fin,
                           ParticleRenderer.packArgb(0.9f * alpha, secondary));
                break;
            }
            case 16: {
                // The main colour comes from hueToRgb at time·2.2, so it shifts with time. This
                // style ignores the table colours, which only the hasGlow layers use here; the
                // core is white.
                drawLayered(target, pos_x, pos_y, ndx, ndy, 0.5f * size,
                            0.14f * size, ParticleRenderer.hueToRgb(time * 2.2f), 0xFFFFFF, alpha);
                break;
            }
            case 17: {
                // Arrow: glow body, two barbs and a shaft.
                target.emit(0, pos_x, pos_y, ndx, ndy, 0.3f * size,
                           0.16f * size, ParticleRenderer.packArgb(alpha * 0.5f, primary));
                float offX = ndx * size, offY = ndy * size;
                // The tip point is 0.15 size ahead of the centre, and the base point is 0.06 size
                // behind it.
                float ax = pos_x + offX * 0.15f, ay = pos_y + 0.15f * offY;
                float tx = pos_x - offX * 0.06f, ty = pos_y - 0.06f * offY;
                // wingX/wingY is the perpendicular (-ndy, ndx) scaled by 0.11 size.
                float wingX = nx * size * 0.11f;
                float wingY = offX * 0.11f;
                float wingW = 0.028f * size;
                int tip = ParticleRenderer.packArgb(alpha, secondary);
                // The two barbs run from the tip back to points 0.11 size on either side of the
                // base.
                ParticleRenderer.emitSegment(target, ax, ay, tx + wingX, ty + wingY, wingW, tip);
                ParticleRenderer.emitSegment(target, ax, ay, tx - wingX, ty - wingY, wingW, ParticleRenderer.packArgb(alpha, secondary));
                // The shaft runs from the tip to 0.24 size behind the centre, 0.39 size in all, in
                // the primary colour.
                ParticleRenderer.emitSegment(target, ax, ay, pos_x - offX * 0.24f, pos_y - offY * 0.24f, 0.022f * size, ParticleRenderer.packArgb(alpha, primary));
                break;
            }
            case 18: {
                // Glow with two nested shapes, the inner one nudged forward.
                float coreR = 0.26f * size;
                target.emit(0, pos_x, pos_y, ndx, ndy, coreR, coreR,
                           ParticleRenderer.packArgb(alpha * 0.6f, primary));
                // The outer 0.18 by 0.11 shape and the inner copy at exactly half each dimension
                // both use first argument 6.
                target.emit(6, pos_x, pos_y, ndx, ndy, 0.18f * size, 0.11f * size,
                          ParticleRenderer.packArgb(alpha, primary));
                // The inner copy is moved 0.02 size forward.
                target.emit(6, pos_x + ndx * size * 0.02f, pos_y + ndy * size * 0.02f,
                          ndx, ndy, 0.09f * size, 0.055f * size, ParticleRenderer.packArgb(alpha, secondary));
                break;
            }
            case 19: {
                // Halo and core that stretch out during the first 0.4 time units.
                float stretch = size * (0.14f + 0.16f * Math.min(1f, time * 2.5f));
                float haloW = size * 0.12f;
                // time·2.5 reaches 1 at time 0.4, so the length grows from 0.14 to 0.30 size; time
                // 0.2 gives 0.22 size. The halo width stays at 0.12.
                target.emit(0, pos_x, pos_y, ndx, ndy, haloW, stretch,
                           ParticleRenderer.packArgb(alpha * 0.35f, primary));
                float coreW = size * 0.06f;
                target.emit(5, pos_x, pos_y, ndx, ndy, coreW, stretch,
                           ParticleRenderer.packArgb(alpha, secondary));
                // Rear copy 0.12 size back, 0.045 wide and three quarters of stretch long, at 55%
                // alpha.
                target.emit(5, pos_x - ndx * size * 0.12f, pos_y - ndy * size * 0.12f,
                          ndx, ndy, size * 0.045f, stretch * 0.75f,
                          ParticleRenderer.packArgb(alpha * 0.55f, primary));
                break;
            }
            case 20: {
                // Three wobbling dots trailing behind a two-tone head.
                for (int i = 1; i <= 3; i++) {
                    // The dots sit 0.12, 0.24 and 0.36 size behind the centre.
                    float offAmt = i * size * 0.12f;
                    // Sideways wobble of up to 0.04 size. The phase shifts 1.7 radians per dot, so
                    // the dots do not move in step.
                    float wob = (float) Math.sin(14f * time + 1.7f * i) * size * 0.04f;
                    // Widths are 0.048, 0.036 and 0.024 size, and alpha falls to 0.75, 0.5 and
                    // 0.25.
                    float w = (0.06f - 0.012f * i) * size;
                    // The wobble is applied along the perpendicular (nx, ndx).
                    target.emit(2, pos_x - ndx * offAmt + nx * wob,
                              pos_y - offAmt * ndy + wob * ndx, ndx, ndy, w, w,
                              ParticleRenderer.packArgb((1f - i * 0.25f) * alpha, primary));
                }
                drawTwoTone(target, pos_x, pos_y, ndx, ndy, 0.24f * size, primary, secondary, alpha);
                break;
            }
            case 21: {
                // Two-tone head with four rotating spokes 45° apart.
                drawTwoTone(target, pos_x, pos_y, ndx, ndy, 0.3f * size, primary, secondary, alpha);
                for (int i = 0; i < 4; i++) {
                    // Turns 4.2 radians per time unit. With 0.785-radian steps, the first and last
                    // spokes are 2.355 radians apart.
                    float angle = 4.2f * time + i * 0.785f;
                    target.emit(1, pos_x, pos_y, rotateX(ndx, ndy, angle), rotateY(ndx, ndy, angle),
                              0.22f * size, 0.018f * size, ParticleRenderer.packArgb(0.85f * alpha, secondary));
                }
                break;
            }
            // Reached by style 0 (kinds 0, 6 and 26) and by any style without its own case.
            default: {
                // Layered beam with radius 0.45 and length 0.13 size.
                float len = 0.45f * size;
                drawLayered(target, pos_x, pos_y, ndx, ndy, len, 0.13f * size, primary, secondary, alpha);
            }
        }
    }

    /**
     * Standard 2D rotation of (ndx, ndy) by angle; it preserves length, so unit directions stay
     * unit.
     */
    private static float rotateX(float ndx, float ndy, float angle) {
        return ndx * (float) Math.cos(angle) - ndy * (float) Math.sin(angle);
    }

    private static float rotateY(float ndx, float ndy, float angle) {
        // Y part of the same rotation. Direction (1, 0) at angle π/2 gives (0, 1) when paired with
        // rotateX.
        return ndx * (float) Math.sin(angle) + ndy * (float) Math.cos(angle);
    }
}
