/*
 * Adds a sync step to the rolling screen: applySelection compares stored wallpaper state with what
 * the screen currently shows and applies only the differences. It checks, in order, the wallpaper
 * path against cachedDate, then the pager count and titles, then the pager mode, and last the four
 * wall percents.
 */
package com.solvenor.rollingapp;

import com.solvenor.rollingapp.utils.WallpaperStateHelper;

import com.solvenor.rollingapp.model.Icon;

import java.util.ArrayList;
import java.util.List;


// Tracks the cached wallpaper path and reloads the background when it changes.
class RollingWallpaperConfig extends RollingGameScreen {

    /**
     * Refreshed after super.reloadBackground, so a reload started from elsewhere also updates it
     * and applySelection does not reload a second time.
     */
    private String cachedDate;

    public RollingWallpaperConfig(
            LauncherCallbacks direction,
            boolean showBack,
            boolean showMore,
            float shadowSize,
            float zDepth,
            float shadowAlpha,
            float zDepthScaleFactor,
            boolean reflections,
            String carouselLabels,
            float orbitSpeed,
            boolean autoRotateOnReleaseTouch,
            boolean vertical,
            int tag,
            List<String> mediaPaths,
            int initialShotIndex
    ) {
        super(
                direction,
                showBack,
                showMore,
                shadowSize,
                zDepth,
                shadowAlpha,
                zDepthScaleFactor,
                reflections,
                carouselLabels,
                orbitSpeed,
                autoRotateOnReleaseTouch,
                vertical,
                tag,
                mediaPaths,
                initialShotIndex
        );

        cachedDate = WallpaperStateHelper.getWallpaperPath(true);
    }

    @Override
    public void reloadBackground() {
        super.reloadBackground();
        cachedDate = WallpaperStateHelper.getWallpaperPath(true);
    }

    // True only when the selection's count differed from the current columns.
    boolean applySelection(WallpaperStateHelper.PagerTitles selection) {
        boolean selectionChanged = false;
        final String cachedPath = WallpaperStateHelper.getWallpaperPath(true);
        if (!cachedPath.equals(cachedDate)) {
            reloadBackground();
        }
        // A null or unpersisted selection leaves columns and labels untouched. Otherwise a count
        // change rebuilds the pages and makes the method return true, while an equal count with
        // new titles only relabels. For example, count 4 against 3 columns calls setPages and
        // returns true; count 3 with different titles calls updateLabels and returns false.
        if (selection == null || !selection.persisted) {
            // Nothing to apply
        } else if (selection.count != getColumns()) {
            selectionChanged = true;
            setPages(selection.count, selection.titles);
        } else if (!selection.titles.equals(getLabels())) {
            updateLabels(selection.titles);
        }

        int cachedMode = WallpaperStateHelper.getPagerPosition();
        if (cachedMode != getMode()) {
            switchMode(cachedMode);
        }

        WallpaperStateHelper.WallpaperSettings shareConfig = WallpaperStateHelper.getSettings();
        // The fields map across names: mode to bottom, scale to left, shift to right and count to
        // top. A difference in any one of them resets all four together, using the current icon
        // list.
        if (shareConfig.mode != getBottomPercent()
                || shareConfig.scale != getLeftPercent()
                || shareConfig.shift != getRightPercent()
                || shareConfig.count != getTopPercent()) {
            final ArrayList<Icon> refreshedIcons = getIcons();
            setWallPercents(shareConfig.mode, shareConfig.scale, shareConfig.shift, shareConfig.count, refreshedIcons);
        }
        return selectionChanged;
    }
}
