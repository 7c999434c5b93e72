/*
 * Unit tests for LevelTable lookups. A negative level reads level 1's count, LEVEL_COUNT's count
 * is 30, and levels 20 and 25 share a cooldown. clampLevel raises 0 to 1 and keeps 25.
 * isBonusLevel holds for positive multiples of five.
 */
package com.solvenor.rollingapp.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelTableTest {

    @Test
    public void levelsOutsideTheTableReadItsEndRows() {
        assertEquals(8, LevelTable.getCount(0));
        assertEquals(LevelTable.getCount(1), LevelTable.getCount(-3));
        // LEVEL_COUNT itself is the last row, and its count is 30.
        assertEquals(30, LevelTable.getCount(LevelTable.LEVEL_COUNT));
        assertEquals(LevelTable.getCooldown(20), LevelTable.getCooldown(25));
        assertEquals(1, LevelTable.clampLevel(0));
        assertEquals(25, LevelTable.clampLevel(25));
    }

    @Test
    public void everyFifthPositiveLevelIsABonusLevel() {
        assertTrue(LevelTable.isBonusLevel(5));
        assertTrue(LevelTable.isBonusLevel(25));
        // Zero is a multiple of five, yet it is not a bonus level.
        assertFalse(LevelTable.isBonusLevel(0));
        assertFalse(LevelTable.isBonusLevel(7));
    }
}
