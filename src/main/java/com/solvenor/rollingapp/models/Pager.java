package com.solvenor.rollingapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.orm.util.NamingHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import com.orm.dsl.Unique;

public class Pager extends SugarRecord implements Parcelable {
    @Unique
    int position;
    String title;

    /**
     * Names are resolved once through NamingHelper so the raw SQL below uses the table and column
     * names Sugar uses.
     */
    private static final String TABLE = NamingHelper.toSQLName(Pager.class);
    private static final String COL_TITLE = NamingHelper.toSQLNameDefault("title");
    private static final String COL_POSITION = NamingHelper.toSQLNameDefault("position");
    public Pager() {
    }

    public Pager(int position) {
        this.position = position;
        // Title starts empty rather than null.
        this.title = "";
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only changes the in-memory position; nothing is written.
     */
    public void invalidate(int position) {
        this.position = position;
    }

    /**
     * Return all pagers sorted by POSITION ASC.
     */
    public static java.util.List<Pager> listSorted() {
        // Rows with equal positions come back in unspecified order, and that order decides which
        // duplicate keeps its slot in repairDuplicatePositions.
        return SugarRecord.find(Pager.class, null, null, null, "POSITION ASC", null);
    }

    /**
     * UPDATE of the POSITION column for one row.
     *
     * @return true if the query executed without exception.
     */
    public static boolean updatePosition(Long id, int newPosition) {
        // Ids of null or zero and below mean an unsaved row and are rejected without a query.
        if (id == null || id <= 0) return false;
        try {
            // executeQuery reports no row count, so true does not mean a row matched.
            SugarRecord.executeQuery("UPDATE " + TABLE + " SET " + COL_POSITION + " = ? WHERE ID = ?",
                    String.valueOf(newPosition), String.valueOf(id));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * UPDATE of the TITLE column for one row; a null title is stored as an empty string.
     *
     * @return true if the query executed without exception.
     */
    public static boolean updateTitle(Long id, String title) {
        if (id == null || id <= 0) return false;
        try {
            SugarRecord.executeQuery("UPDATE " + TABLE + " SET " + COL_TITLE + " = ? WHERE ID = ?",
                    title == null ? "" : title, String.valueOf(id));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * For each POSITION value that appears on more than one row, move the later-loaded row
     * to a fresh unused slot (max+1). The first-loaded row keeps its position.
     * Returns the number of rows whose position changed.
     */
    public static int repairDuplicatePositions() {
        int changed = 0;
        try {
            java.util.List<Pager> all = listSorted();
            java.util.List<Integer> seen = new java.util.ArrayList<>();
            // Example: positions 0,1,1,3 give max 3; the second 1 moves to 4 and max becomes 4.
            int maxPos = -1;
            for (Pager p : all) if (p.getPosition() > maxPos) maxPos = p.getPosition();

            for (Pager p : all) {
                int pos = p.getPosition();
                if (!seen.contains(pos)) { seen.add(pos); continue; }
                int newPos = maxPos + 1;
                // maxPos advances only on success, so after a failed update the next duplicate is
                // offered the same slot.
                if (updatePosition(p.getId(), newPos)) {
                    seen.add(newPos);
                    changed++;
                    maxPos = newPos;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changed;
    }

    /**
     * Compact positions so they become contiguous 0..N-1.
     *
     * @return map of (oldPosition → newPosition). Empty if nothing moved.
     */
    public static Map<Integer, Integer> compactPositions() {
        // Keeps moves in order. Example: positions 0,2,5 give {2→1, 5→2}. Run after
        // repairDuplicatePositions, or two rows sharing an old position overwrite one key.
        Map<Integer, Integer> moved = new LinkedHashMap<>();
        try {
            java.util.List<Pager> sorted = listSorted();
            for (int i = 0; i < sorted.size(); i++) {
                Pager pager = sorted.get(i);
                int oldPos = pager.getPosition();
                // Only the database row changes; the loaded Pager objects keep their old position.
                if (oldPos == i) continue;
                if (updatePosition(pager.getId(), i)) moved.put(oldPos, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moved;
    }

    public void setPosition(int position) {
        this.position = position;

    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as 0, and Pager(Parcel) maps 0 back to no id. Write order must
        // match the reading constructor.
        dest.writeLong(getId() == null ? 0L : getId());
        dest.writeInt(position);
        dest.writeString(title);
    }

    protected Pager(Parcel in) {
        long id = in.readLong();
        if (id > 0) setId(id);
        position = in.readInt();
        title = in.readString();
    }

    public static final Creator<Pager> CREATOR = new Creator<Pager>() {
        @Override
        public Pager createFromParcel(Parcel in) {
            return new Pager(in);
        }

        @Override
        public Pager[] newArray(int size) {
            return new Pager[size];
        }
    };
}
