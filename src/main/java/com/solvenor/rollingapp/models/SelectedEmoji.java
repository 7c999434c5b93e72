/*
 * A Sugar ORM record for a picked emoji, unique by name, storing its file path, folder, category,
 * pager and an optional link to an app activity. Its two flags last for different lengths of time.
 * isSelected is a stored column that the full constructor sets to true. isPicked is ignored by the
 * ORM and exists only in memory. The link counts only when both of its names are non-empty.
 */
package com.solvenor.rollingapp.models;

import com.orm.SugarRecord;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class SelectedEmoji extends SugarRecord {
    @Unique
    private String  name;
    private String path;
    private String folder;
    private String category;
    private boolean isSelected;

    @Ignore
    private boolean isPicked;

    // Optional linked app, identified by its package and activity names.
    private String linkedPackageName;
    private String linkedActivityName;

    private int pager;

    public SelectedEmoji() {
    }

    public boolean isPicked() {
        return isPicked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPicked(boolean picked) {
        isPicked = picked;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Records built here start out selected, while the no-argument constructor leaves isSelected
     * false.
     */
    public SelectedEmoji(String name, String path, String folder, String category, int pager) {
        this.name = name;
        this.path = path;
        this.folder = folder;
        this.category = category;
        this.pager = pager;
        this.isSelected = true;
    }

    public String getCategory() {
        return category;
    }

    public String getFolder() {
        return folder;
    }

    public String getName() {
        return name;
    }

    public int getPager() {
        return pager;
    }

    public String getPath() {
        return path;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLinkedPackageName() {
        return linkedPackageName;
    }

    public String getLinkedActivityName() {
        return linkedActivityName;
    }

    /**
     * The link setters accept null or empty values, and hasLinkedApp treats both as unset.
     */
    public void setLinkedPackageName(String linkedPackageName) {
        this.linkedPackageName = linkedPackageName;
    }

    public void setLinkedActivityName(String linkedActivityName) {
        this.linkedActivityName = linkedActivityName;
    }

    /** True when both the linked package name and the linked activity name are set. */
    public boolean hasLinkedApp() {
        // A half-set link counts as no link; for example, a package name with a null or empty
        // activity name returns false.
        return linkedPackageName != null && !linkedPackageName.isEmpty()
                && linkedActivityName != null && !linkedActivityName.isEmpty();
    }
}
