/*
 * A Sugar ORM record for an app entry, keyed by a unique component-name string. It stores whether
 * the app's icon is circular and which pager it belongs to. The constructors take these values
 * from an AppInfo, or, when given a bare name, from the global app-shape setting.
 */
package com.solvenor.rollingapp.models;

import com.orm.SugarRecord;
import com.solvenor.rollingapp.appicon.AppInfo;
import com.solvenor.rollingapp.utils.AppSettings;
import com.solvenor.rollingapp.utils.ComponentNames;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class AppChecked extends SugarRecord {
    @Ignore
    public boolean isSelected;
    @Unique
    private String name;
    private boolean isCircleShape;
    private int pager;

    public AppChecked() {
    }

    public AppChecked(String name) {
        this.name = name;
        // Circle shape is true only when the app-shape setting equals 3001; pager keeps its
        // default of 0.
        this.isCircleShape = AppSettings.getAppShape() == 3001;
    }



    public AppChecked(AppInfo appInfo) {
        this.name = ComponentNames.toComponentName(appInfo);
        this.isCircleShape = appInfo.isCircleShape();
        this.pager = appInfo.getPager();
    }

    /**
     * Works like the AppInfo constructor, except that the pager argument replaces appInfo's own
     * pager.
     */
    public AppChecked(AppInfo appInfo, int pager){
        this.name = ComponentNames.toComponentName(appInfo);
        this.isCircleShape = appInfo.isCircleShape();
        this.pager = pager;
    }

    public String getName() {
        return name;
    }

    public int getPager() {
        return pager;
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

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
