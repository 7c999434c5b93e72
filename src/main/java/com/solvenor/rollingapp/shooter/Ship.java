package com.solvenor.rollingapp.shooter;

/**
 * One ship of ShipCatalog: its id, the string resource of its name (level), its type
 * (count: ShipCatalog.TYPE_CLASSIC or TYPE_ROCKET) and whether it is a Pro ship that must be
 * unlocked (isUnlocked).
 */
public final class Ship {

    private final String id;
    private final int level;
    private final int count;
    private final boolean unlocked;

    public Ship(String id, int level, int count, boolean unlocked) {
        this.id = id;
        this.level = level;
        this.count = count;
        this.unlocked = unlocked;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
