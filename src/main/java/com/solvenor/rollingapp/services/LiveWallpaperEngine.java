package com.solvenor.rollingapp.services;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.solvenor.rollingapp.LauncherCallbacks;
import com.solvenor.rollingapp.RollingGameScreen;
import com.solvenor.rollingapp.shooter.ShooterSettings;
import com.solvenor.rollingapp.snake.TrailItem;
import com.solvenor.rollingapp.snake.SnakeHeadStorage;
import com.solvenor.rollingapp.utils.AppSettings;
import com.solvenor.rollingapp.utils.WallpaperChecker;
import com.solvenor.rollingapp.utils.WallpaperStateHelper;

import java.util.List;


/**
 * Wallpaper game screen that reapplies stored settings whenever the preview state flips. It
 * remembers the last loaded background path so the background is not reloaded needlessly.
 */
class LiveWallpaperEngine extends RollingGameScreen implements AndroidWallpaperListener {
    private boolean lastPreview = false;
    private boolean reloadOnShow = false;
    private boolean engineCallbacks = false;
    private final RollingLiveWallpaperServices service;
    private String currentBackground;

    // delegates settings to RollingGameScreen
    public LiveWallpaperEngine(
            RollingLiveWallpaperServices liveWallpaperServices, LauncherCallbacks shooterGame, boolean isPreview, boolean isLandscape, float gravitySensorDeadZone, float rotationSpeedDeg, float burstSeconds,
            float burstCooldownSeconds, boolean rollingEnabled, String floorSkin, float muzzleOffsetDeg, boolean flareEnabled, boolean trailEnabled, int columns, List<String> labels, int defaultElementIndex) {
        super(shooterGame, isPreview, isLandscape, gravitySensorDeadZone, rotationSpeedDeg, burstSeconds, burstCooldownSeconds, rollingEnabled, floorSkin, muzzleOffsetDeg, flareEnabled, trailEnabled, columns, labels, defaultElementIndex);
        this.service = liveWallpaperServices;
        this.currentBackground = AppSettings.getBackgroundPath();
    }

    private void applySettings(boolean preview) {
        // Reloads only when the stored path for this mode differs from the one last loaded.
        if (!WallpaperStateHelper.getWallpaperPath(preview).equals(currentBackground)) {
            reloadBackground();
        }
        int pagerPos = WallpaperStateHelper.resolvePagerPosition(preview);
        if (pagerPos != getMode())
            switchMode(pagerPos);
        applyScreenLock(preview);
        this.applyBackgroundSettings(preview);
        updateMargins(preview);
        if (this.service != null)
            setHeadImage(SnakeHeadStorage.getLocalPath(this.service, preview), SnakeHeadStorage.getVersion(preview));
        setTrailStyle(TrailItem.resolveTrailId(preview));
        if (this.service != null) setTheme(ShooterSettings.createState(this.service, preview));
        setShooterActive(true);
        // A preview always gets 0; otherwise the stored life.
        setShooterValue(preview ? 0 : ShooterSettings.getLife());
    }

    @Override
    public void reloadBackground() {
        super.reloadBackground();
        // Reads the static isPreviewMode flag, not the applySettings argument. previewStateChange
        // sets that flag before calling applySettings, so the two agree on that path.
        this.currentBackground = WallpaperStateHelper.getWallpaperPath(RollingLiveWallpaperServices.isPreviewMode);
    }

    void updateMargins(boolean preview) {
        WallpaperStateHelper.WallpaperSettings settings = WallpaperStateHelper.getSettingsSnapshot(preview);
        // Skips setLayout when all four values already match. The pairs are mode/bottom,
        // scale/left, shift/right and count/top, in the same order setLayout takes them.
        if ((settings.mode == getBottomPercent()) && (settings.scale == getLeftPercent()) && (settings.shift == getRightPercent()) && (settings.count == getTopPercent()))
            return;
        setWallPercents(settings.mode, settings.scale, settings.shift, settings.count, getIcons());
    }

    void applyBackgroundChoice(WallpaperStateHelper.PagerTitles selection) {
        // A null or unpersisted selection leaves columns and labels untouched.
        if (selection == null || !selection.persisted)
            return;
        // A new count replaces columns and labels together. With the same count, labels are
        // replaced only if they differ.
        if (selection.count != getColumns()) {
            setPages(selection.count, selection.titles);
        } else if (!selection.titles.equals(getLabels())) {
            updateLabels(selection.titles);
        }
    }

    void applyBackgroundSettings(boolean preview) {
        WallpaperStateHelper.PagerTitles selection = WallpaperStateHelper.loadPagerTitles(preview);
        applyBackgroundChoice(selection);
    }

    @Override
    public void previewStateChange(boolean isPreview) {
        // Must be set first, because reloadBackground inside applySettings reads this flag.
        RollingLiveWallpaperServices.isPreviewMode = isPreview;
        boolean wasPreview = this.lastPreview;
        this.lastPreview = isPreview;
        // The start flag is consumed on every call, but only entering a preview uses it. A flag
        // consumed while leaving one is dropped.
        boolean startFlag = service != null && service.consumePendingStart();
        if (isPreview) {
            // These two flags are recorded only when a preview starts, and they persist through
            // the following end of the preview.
            reloadOnShow = service != null && WallpaperChecker.isLiveWallpaperActive(service);
            engineCallbacks = service != null && !startFlag;
            WallpaperStateHelper.restorePending = false;
        }
        // Restores state only on a preview-to-non-preview transition, and only if the live
        // wallpaper was not active when the last preview started.
        boolean needsRestore = !isPreview && wasPreview && !reloadOnShow && service != null;
        if (needsRestore)
            WallpaperStateHelper.restoreState();
        applySettings(isPreview);
        if (service != null && engineCallbacks) {
            if (isPreview) {
                service.refreshPagesLocal();
            } else if (wasPreview) {
                service.restorePendingLocal();
            }
        }
        // needsRestore already implies a non-null service.
        if (needsRestore)
            service.scheduleEngineUpdate();
        if (service != null)
            service.scheduleGameUpdate();
    }

    void applyScreenLock(boolean preview) {
        // A preview always shows the screen. Otherwise it is hidden when the rolling-hide setting
        // is on.
        boolean rollingEnabled = preview || !AppSettings.isRollingHide();
        setVisible(rollingEnabled);
    }

    @Override
    public void offsetChange(float scaleX, float scaleY, float offsetX, float offsetY, int screenWidth, int screenHeight) {
    }

    @Override
    public void iconDropped(int width, int height) {
    }

    @Override
    public void create() {
        super.create();
        // Without a service this is treated as not a preview.
        applyScreenLock(this.service != null && this.service.isEnginePreview());
    }

}
