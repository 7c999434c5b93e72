/*
 * A Sugar ORM record for a chosen image, unique by name, holding its path, circle-shape flag and
 * pager. The Image constructor copies the name and path and takes the shape from the photo-shape
 * setting.
 */
package com.solvenor.rollingapp.models;

import com.orm.SugarRecord;
import com.solvenor.rollingapp.utils.AppSettings;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class Photo extends SugarRecord {
    @Unique
    public String name;
    public String path;
    /**
     * Not stored by the ORM, so this selection state lives in memory only.
     */
    @Ignore
    public boolean isSelected;
    public boolean isCircleShape;
    private int pager;
    public Photo() {
    }

    public Photo(Image image, int pager) {
        this.name = image.name;
        this.path = image.path;
        // True only when the photo-shape setting equals 3001.
        this.isCircleShape = AppSettings.getPhotoShape() == 3001;
        this.pager = pager;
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

    public boolean isCircleShape() {
        return isCircleShape;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCircleShape(boolean circleShape) {
        isCircleShape = circleShape;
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

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
