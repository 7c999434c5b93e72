/*
 * Wraps a ResolveInfo for the icon lists, adding selection and display data. The PackageManager
 * constructor loads the icon and label once. The other two constructors leave them null, and the
 * AppChecked one copies the stored circle shape and pager instead. getAppLabel ignores the cached
 * label and loads a fresh one from the given context's PackageManager.
 */
package com.solvenor.rollingapp.appicon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.solvenor.rollingapp.models.AppChecked;

public class AppInfo extends ResolveInfo {
    private Drawable icon;
    private String label;
    /**
     * Set to true by LoadAppsTask for apps found among the stored picks.
     */
    private boolean checked = false;
    private int pager; // default 0
    private boolean circleShape; // default false

    public AppInfo(ResolveInfo other) {
        super(other);
    }

    public AppInfo(ResolveInfo other, PackageManager packageManager) {
        super(other);
        icon = loadIcon(packageManager);
        // Converted to a String once here; getLabel returns this cached value.
        label = loadLabel(packageManager).toString();
    }

    public AppInfo(ResolveInfo other, AppChecked appChecked) {
        super(other);
        circleShape = appChecked.isCircleShape();
        pager = appChecked.getPager();
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getAppLabel(Context context) {
        return super.loadLabel(context.getPackageManager()).toString();
    }

    public int getPager() {
        return pager;
    }

    public boolean isCircleShape() {
        return circleShape;
    }

    public void setCircleShape(boolean circleShape) {
        this.circleShape = circleShape;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public String getLabel() { return label; }

    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
