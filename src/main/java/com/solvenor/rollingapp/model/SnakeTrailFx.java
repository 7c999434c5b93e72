/*
 * Fifty trail effects are built once, in a static initializer, and never change after that. Each
 * entry pairs an id with one of eight kind codes, two packed RGB colours and a saturation. Entries
 * come from two factories: fx fixes saturation at 1, and rainbow forces both colours to white.
 * Callers read the public fields directly. Lookups scan the table rather than index it.
 */
package com.solvenor.rollingapp.model;

/**
 * Registry of snake trail effects, looked up by id. Id 0 is the no-effect entry and the
 * fallback for unknown ids.
 */
public final class SnakeTrailFx {

    /**
     * Kind codes stored in the kind field run from 0 to 7, and the table uses every one of them at
     * least once.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_GLOW = 1;
    public static final int KIND_GRADIENT = 2;
    public static final int KIND_RAINBOW = 3;
    public static final int KIND_SPARKLE = 4;
    public static final int KIND_FIRE = 5;
    public static final int KIND_BUBBLE = 6;
    public static final int KIND_PULSE = 7;

    /**
     * Key matched by byId; for every entry in ALL it also equals the array index.
     */
    public final int id;
    /**
     * Holds one of the KIND_ constants above.
     */
    public final int kind;
    /** Primary colour (0xRRGGBB). */
    public final int colorA;
    /** Secondary colour (0xRRGGBB). */
    public final int colorB;
    /** Saturation; below 1 only for rainbow effects. */
    public final float saturation;

    /**
     * Private, so the only instances are those created in the static block below.
     */
    private SnakeTrailFx(int id, int kind, int colorA, int colorB, float saturation) {
        this.id = id;
        this.kind = kind;
        this.colorA = colorA;
        this.colorB = colorB;
        this.saturation = saturation;
    }

    /**
     * Shorthand for every non-rainbow entry, with saturation fixed at 1.
     */
    private static SnakeTrailFx fx(int id, int kind, int colorA, int colorB) {
        return new SnakeTrailFx(id, kind, colorA, colorB, 1f);
    }

    /** Rainbow effect with white colours and the given saturation. */
    private static SnakeTrailFx rainbow(int id, float saturation) {
        return new SnakeTrailFx(id, KIND_RAINBOW, 0xFFFFFF, 0xFFFFFF, saturation);
    }

    /**
     * Holds exactly 50 slots, all filled below. byId reads f.id on every element it visits, so a
     * slot left null before a match would throw.
     */
    public static final SnakeTrailFx[] ALL = new SnakeTrailFx[50];

    static {
        // id 0: no effect (default)
        ALL[0] = fx(0, KIND_NONE, 0xE6E6EA, 0xFFFFFF);

        // Ids 1 to 12 are glows, except 2, 3 and 4, which are rainbow, sparkle and fire.
        ALL[1] = fx(1, KIND_GLOW, 0x4FE3FF, 0xE6FCFF);
        ALL[2] = rainbow(2, 0.9f);
        ALL[3] = fx(3, KIND_SPARKLE, 0xB45CFF, 0xF5E6FF);
        ALL[4] = fx(4, KIND_FIRE, 0xFFE45C, 0xE8261B);
        ALL[5] = fx(5, KIND_GLOW, 0xFF4FB8, 0xFFE3F3);
        ALL[6] = fx(6, KIND_GLOW, 0x9CFF3D, 0xF1FFE0);
        ALL[7] = fx(7, KIND_GLOW, 0xFFC83D, 0xFFF6D6);
        ALL[8] = fx(8, KIND_GLOW, 0xFF3355, 0xFFE0E5);
        ALL[9] = fx(9, KIND_GLOW, 0x2EE89A, 0xDFFFF0);
        ALL[10] = fx(10, KIND_GLOW, 0x9D6BFF, 0xEEE6FF);
        ALL[11] = fx(11, KIND_GLOW, 0xC9D6E6, 0xFFFFFF);
        ALL[12] = fx(12, KIND_GLOW, 0x3A3F55, 0x9AA0B8);

        // Ids 13 to 24 are two-colour gradients; ids 47 to 49 add three more gradients.
        ALL[13] = fx(13, KIND_GRADIENT, 0xFFB347, 0xFF4F81);
        ALL[14] = fx(14, KIND_GRADIENT, 0x3DE0FF, 0x2E5BFF);
        ALL[15] = fx(15, KIND_GRADIENT, 0x4CFFB0, 0x8A5CFF);
        ALL[16] = fx(16, KIND_GRADIENT, 0xFF8AD8, 0x7AD7FF);
        ALL[17] = fx(17, KIND_GRADIENT, 0xB6FFE0, 0x2EC4B6);
        ALL[18] = fx(18, KIND_GRADIENT, 0xFFD3A8, 0xFF7E79);
        ALL[19] = fx(19, KIND_GRADIENT, 0x6A5CFF, 0xFF4FD8);
        ALL[20] = fx(20, KIND_GRADIENT, 0xD4FF3D, 0x2EB82E);
        ALL[21] = fx(21, KIND_GRADIENT, 0xFF9A3D, 0x5B3DFF);
        ALL[22] = fx(22, KIND_GRADIENT, 0xFFC2E2, 0xC2D9FF);
        ALL[23] = fx(23, KIND_GRADIENT, 0x3DFFD8, 0x1E88E5);
        ALL[24] = fx(24, KIND_GRADIENT, 0xFF5C8A, 0x8E2DE2);

        // Second rainbow, at saturation 0.4 against the 0.9 of id 2.
        ALL[25] = rainbow(25, 0.4f);

        // Ids 26 to 31 are sparkles.
        ALL[26] = fx(26, KIND_SPARKLE, 0xFFD86B, 0xFFF8E0);
        ALL[27] = fx(27, KIND_SPARKLE, 0x7FDBFF, 0xEFFBFF);
        ALL[28] = fx(28, KIND_SPARKLE, 0xFF7BD5, 0xFFE8F7);
        ALL[29] = fx(29, KIND_SPARKLE, 0xC8FF4F, 0xF7FFE0);
        ALL[30] = fx(30, KIND_SPARKLE, 0xC9D6FF, 0xFFFFFF);
        ALL[31] = fx(31, KIND_SPARKLE, 0x5B4DFF, 0xE0DCFF);

        // Ids 32 to 36 are fire effects.
        ALL[32] = fx(32, KIND_FIRE, 0xBFF4FF, 0x2F6BFF);
        ALL[33] = fx(33, KIND_FIRE, 0xD9FFE8, 0x19C27A);
        ALL[34] = fx(34, KIND_FIRE, 0xF3D1FF, 0x9B30FF);
        ALL[35] = fx(35, KIND_FIRE, 0xFF9A1F, 0x8B0000);
        ALL[36] = fx(36, KIND_FIRE, 0xFFF07A, 0xFF3D7F);

        // Ids 37 to 41 are bubbles, each with white as its secondary colour.
        ALL[37] = fx(37, KIND_BUBBLE, 0x8FE3FF, 0xFFFFFF);
        ALL[38] = fx(38, KIND_BUBBLE, 0xE0B3FF, 0xFFFFFF);
        ALL[39] = fx(39, KIND_BUBBLE, 0x3DD6FF, 0xFFFFFF);
        ALL[40] = fx(40, KIND_BUBBLE, 0xFF8AC8, 0xFFFFFF);
        ALL[41] = fx(41, KIND_BUBBLE, 0xB8FF5C, 0xFFFFFF);

        // Ids 42 to 46 are pulses.
        ALL[42] = fx(42, KIND_PULSE, 0x5CE1FF, 0xFFFFFF);
        ALL[43] = fx(43, KIND_PULSE, 0xFF2E4D, 0xFFE0E5);
        ALL[44] = fx(44, KIND_PULSE, 0xD84DFF, 0xFFE8FF);
        ALL[45] = fx(45, KIND_PULSE, 0x9DFF2E, 0xF4FFE0);
        ALL[46] = fx(46, KIND_PULSE, 0xFF4F7B, 0xFFE3EA);

        ALL[47] = fx(47, KIND_GRADIENT, 0xFFC94D, 0xC0392B);
        ALL[48] = fx(48, KIND_GRADIENT, 0xFFFFFF, 0x7FD6FF);
        ALL[49] = fx(49, KIND_GRADIENT, 0x6A7BFF, 0x141A4D);
    }

    /** Effect by id; unknown ids fall back to no effect. */
    public static SnakeTrailFx byId(int id) {
        // A linear scan of at most 50 comparisons. For example, byId(25) returns the 0.4 rainbow,
        // while byId(-1) or byId(50) finds no match and returns ALL[0].
        for (SnakeTrailFx f : ALL) {
            if (f.id == id) return f;
        }
        return ALL[0];
    }
}
