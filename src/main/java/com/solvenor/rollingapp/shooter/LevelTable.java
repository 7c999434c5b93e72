package com.solvenor.rollingapp.shooter;

/**
 * Data-driven level table. Each level is {count, rows, speed, scale, delay, cooldown}.
 * No platform imports — pure value logic.
 */
public final class LevelTable {

    private LevelTable() {}

    /** Last defined level (for clamping). */
    public static final int LEVEL_COUNT = 20;

    /** levels[level-1] = {count, rows, speed, scale, delay, cooldown}. */
    private static final float[][] LEVEL_TABLE = {
            { 8, 3, 0.00f, 0.25f, 5, 8 },
            { 9, 3, 0.03f, 0.30f, 5, 8 },
            { 10, 3, 0.06f, 0.35f, 5, 9 },
            { 11, 4, 0.08f, 0.40f, 5, 9 },
            { 12, 4, 0.15f, 0.50f, 4, 10 },
            { 12, 4, 0.12f, 0.48f, 4, 10 },
            { 13, 4, 0.15f, 0.52f, 4, 10 },
            { 14, 4, 0.18f, 0.56f, 4, 11 },
            { 15, 4, 0.22f, 0.60f, 4, 11 },
            { 16, 5, 0.30f, 0.70f, 3, 12 },
            { 17, 5, 0.28f, 0.68f, 3, 12 },
            { 18, 5, 0.32f, 0.72f, 3, 12 },
            { 19, 5, 0.36f, 0.76f, 3, 13 },
            { 20, 5, 0.40f, 0.80f, 3, 13 },
            { 22, 6, 0.48f, 0.88f, 3, 14 },
            { 23, 6, 0.46f, 0.86f, 3, 14 },
            { 24, 6, 0.50f, 0.90f, 2, 14 },
            { 26, 6, 0.54f, 0.93f, 2, 15 },
            { 28, 6, 0.58f, 0.96f, 2, 15 },
            { 30, 6, 0.65f, 1.00f, 2, 16 }
    };

    public static int clampLevel(int level) {
        // Only the lower bound is clamped; levels above LEVEL_COUNT pass through unchanged.
        return Math.max(1, level); // level <= 0 is treated as level 1.
    }

    /** Row for a level clamped into the defined table (1..LEVEL_COUNT). */
    private static float[] getLevelRow(int level) {
        // Out-of-range levels reuse the end rows; e.g. level 0 reads row 1 and level 25 reads row
        // 20.
        return LEVEL_TABLE[Math.max(1, Math.min(LEVEL_COUNT, level)) - 1];
    }

    public static int getCount(int level) {
        // Whole numbers are exact in float, so this cast returns the listed count.
        return (int) getLevelRow(level)[0];
    }

    public static int getRows(int level) {
        return (int) getLevelRow(level)[1];
    }

    public static float getSpeed(int level) {
        return getLevelRow(level)[2];
    }

    public static float getScale(int level) {
        return getLevelRow(level)[3];
    }

    public static int getDelay(int level) {
        return (int) getLevelRow(level)[4];
    }

    public static int getCooldown(int level) {
        return (int) getLevelRow(level)[5];
    }

    /** Every 5th level is a bonus level. */
    public static boolean isBonusLevel(int level) {
        // Because levels past LEVEL_COUNT are not clamped, 25, 30 and so on are also bonus levels.
        // Zero and negatives never are.
        return level > 0 && level % 5 == 0;
    }
}
