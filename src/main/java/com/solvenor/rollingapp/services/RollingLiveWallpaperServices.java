/*
 * Runs the app's libGDX live wallpaper: it builds a LiveWallpaperEngine from stored settings, then
 * keeps it in step with the app through broadcast actions, which are handled on the main thread or
 * posted to the game thread. Icons come from AppDataManager and AppListLoader, tagged with a
 * serial number so that a stale load is dropped before it reaches items or the engine. The shooter
 * game reports back through a listener whose callbacks are moved onto the main-thread handler,
 * where they save progress, advance missions and schedule a victory overlay or a game-over overlay
 * after a delay. The set of visible engines, the count of started app activities and preview mode
 * together decide when those overlays show, whether the touch controller overlay is visible, and
 * when reward checks and analytics run.
 */
package com.solvenor.rollingapp.services;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.orm.SugarRecord;
import com.solvenor.rollingapp.MainActivityNew;
import com.solvenor.rollingapp.MainApplication;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.SplashActivity;
import com.solvenor.rollingapp.appicon.AppInfo;
import com.solvenor.rollingapp.model.Icon;
import com.solvenor.rollingapp.models.Photo;
import com.solvenor.rollingapp.models.SelectedEmoji;
import com.solvenor.rollingapp.models.Video;
import com.solvenor.rollingapp.receiver.AppUninstalledReceiver;
import com.solvenor.rollingapp.receiver.InstallAppReceiver;
import com.solvenor.rollingapp.shooter.ShooterChooseActivity;
import com.solvenor.rollingapp.shooter.ShooterMissionManager;
import com.solvenor.rollingapp.shooter.ThemeSettings;
import com.solvenor.rollingapp.shooter.ShooterTrialNotifier;
import com.solvenor.rollingapp.shooter.ShooterRenderer;
import com.solvenor.rollingapp.shooter.ShooterSettings;
import com.solvenor.rollingapp.shooter.VictoryOverlay;
import com.solvenor.rollingapp.shooter.GameOverOverlay;
import com.solvenor.rollingapp.shooter.ShooterNotifications;
import com.solvenor.rollingapp.shooter.RewardCatalog;
import com.solvenor.rollingapp.snake.TrailItem;
import com.solvenor.rollingapp.snake.SnakeHeadStorage;
import com.solvenor.rollingapp.snake.SnakeControllerOverlay;
import com.solvenor.rollingapp.utils.AppListLoader;
import com.solvenor.rollingapp.utils.WallpaperStateHelper;
import com.solvenor.rollingapp.utils.AppDataManager;
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion;
import com.solvenor.rollingapp.utils.FeatureAnalytics;
import com.solvenor.rollingapp.utils.AppSettings;
import com.solvenor.rollingapp.utils.BitmapLoader;

import com.solvenor.rollingapp.LauncherCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The base service calls onCreate first and onCreateApplication afterwards, so the lifecycle
 * callbacks and the handler exist before the engine and overlays are built.
 */
public class RollingLiveWallpaperServices extends AndroidLiveWallpaperService {

    private static final String TAG = "RollingLiveWallpaperServices";
    /**
     * Extra key on the SplashActivity intent from onIconRemoved; its value is the path of the icon
     * file that went missing.
     */
    public static final String SHOW_IMAGE_NOT_FOUND_DIALOG = "show_image_not_found_dialog";
    private static final String ICON_SHOOTER_NAME = "IconShooter";


    /**
     * Reset to false on every setup. While true, progress is not saved, missions do not advance,
     * overlays are not offered, and the edited (preview) settings are read.
     */
    public static volatile boolean isPreviewMode;

    /**
     * Delay before launchShooter runs after a victory; requestShooterLaunch restarts it on each
     * new victory, so a burst of victories leads to one attempt.
     */
    private static final long SHOOTER_DELAY_MS = 1600;

    /**
     * Theme state of the real, non-preview wallpaper; the snake head broadcast compares a fresh
     * state with it to decide whether the shooter round must restart.
     */
    private ThemeSettings shooterLayout;

    /**
     * Victory overlay, shown by launchShooter with the pending reward and two callbacks: collect,
     * or skip and show coin packs.
     */
    private VictoryOverlay shooterTimer;

    /**
     * Game-over overlay, shown by checkShooterLaunch with the last round's kill count.
     */
    private GameOverOverlay shooterController;

    /**
     * True while the game-over overlay is armed; it is set by scheduleShooterLaunch and by
     * initShooterController, and cleared when an activity starts, when the launch is chosen or
     * fails, or when life changes to anything but 1.
     */
    private boolean shooterActive = false;

    /**
     * Method references are kept in fields so the handler can cancel exactly the same Runnable
     * through removeCallbacks.
     */
    private final Runnable shooterRunnable = this::checkShooterLaunch;

    /**
     * shooterLaunching stays true from requestShooterLaunch until the victory overlay reports a
     * choice, so a failed or blocked attempt can be posted again when the wallpaper becomes
     * visible.
     */
    private boolean shooterLaunching = false;
    /**
     * launchPending makes launchShooter pick a reward only once per launch, so later attempts
     * offer the same reward.
     */
    private boolean launchPending = false;
    /**
     * Kill count from the last victory, passed to RewardCatalog.rewardForWin.
     */
    private int launchMode = 1;

    /**
     * Reward chosen for the current victory; it is cleared together with launchPending once the
     * user collects or skips.
     */
    private RewardCatalog.Reward pendingRecord;

    private final Runnable launchRunnable = this::launchShooter;

    /**
     * Delay before the game-over overlay check, or before the shooter is paused in preview.
     */
    private static final long ROLL_DELAY_MS = 1800;


    /**
     * Engines that currently report themselves visible, preview engines included; an engine leaves
     * the set when it hides or is destroyed.
     */
    private final Set<WallpaperService.Engine> engines = new HashSet<>();
    /**
     * True while at least one engine is in the engines set; it gates both overlays and the touch
     * controller.
     */
    private boolean visible = false;
    /**
     * Start of the time window for the next reward check, so each check asks only about trials
     * that ended since the one before.
     */
    private long lastRecordCheck = System.currentTimeMillis();
    private final Runnable idleRunnable = this::onIdleTimeout;
    /**
     * Uptime of the last accepted shooter screen launch, used for the 1500 ms throttle in
     * startShooterActivity.
     */
    private long lastLaunchTime = 0L;
    /**
     * Whether a non-preview engine has been counted by updateOverlayTimer; onOverlayTimeout resets
     * it, so a later visibility change can post the timer again.
     */
    private boolean hasVisibleEngine = false;
    private final Runnable overlayRunnable = this::onOverlayTimeout;


    /**
     * Number of the app's activities between started and stopped; above zero it blocks the
     * game-over overlay and the victory overlay.
     */
    private int activityCount = 0;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
                // Each activity start also tears down pending and showing shooter overlays, so
                // they never appear over the app's own screens.
                @Override public void onActivityStarted(Activity activity) {
                    activityCount++;
                    dismissShooterOverlays();
                }
                @Override public void onActivityStopped(Activity activity) {
                    // Clamped at zero because a stop can arrive for an activity that started
                    // before these callbacks were registered.
                    activityCount = Math.max(0, activityCount - 1);
                }
                @Override public void onActivityResumed(Activity activity) {}
                @Override public void onActivityPaused(Activity activity) {}
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
                @Override public void onActivityDestroyed(Activity activity) {}
            };

    /**
     * Overlay with the on-screen stick and buttons; it is told whether the wallpaper is visible
     * and forwards input to the engine.
     */
    private SnakeControllerOverlay touchController;


    /**
     * Objects behind the icons, by position: AppInfo, Photo, Video or SelectedEmoji; launchIcon
     * and canLaunchIcon index into it with positions from the engine.
     */
    final List<Object> items = new ArrayList<>();
    /**
     * The running LiveWallpaperEngine, stored as an ApplicationListener and cast back wherever an
     * engine method is needed.
     */
    ApplicationListener game;

    private interface IconCallback {
        void accept(ArrayList<Icon> icons);
    }

    /**
     * Serial number of the newest icon load; loadIcons increments it and each step of a load
     * checks that its own number is still current.
     */
    private volatile int loadSerial = 0;
    WallpaperReceiver receiver;
    InstallAppReceiver installReceiver;
    AppUninstalledReceiver uninstallReceiver;
    LauncherCallbacks iconListener;


    /**
     * Set on each onCreateApplication and read once by consumePendingStart.
     */
    private boolean pendingStart = false;
    /**
     * Snapshot taken by refreshPagesLocal and put back by restorePendingLocal; null means no
     * snapshot is held.
     */
    private List<Object> pendingItems;
    private ArrayList<Icon> pendingIcons;

    @Override
    public void onCreate() {
        super.onCreate();
        // The callbacks are registered on the Application, so they count activities of this
        // process only.
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onCreateApplication() {
        // The AndroidLiveWallpaper is created before super.onCreateApplication so that app is
        // already set when the base class runs.
        app = new AndroidLiveWallpaper(this);
        super.onCreateApplication();

        // Marks a fresh start for a single consumePendingStart call.
        pendingStart = true;
        FeatureAnalytics.updateWallpaperProperty(this);

        // Every new setup starts outside preview mode, as the field's comment requires.
        isPreviewMode = false;


        // Wakelock and rotation vector sensor are off, the gyroscope is on, and touch events from
        // the wallpaper are delivered to the game.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useRotationVectorSensor = false;
        config.useWakelock = false;
        config.useGyroscope = true;
        config.getTouchEventsForLiveWallpaper = true;

        // create the intent filter to process the service

        receiver = new WallpaperReceiver();
        // Each action added here has a case in WallpaperReceiver.onReceive; an action missing from
        // this list never reaches the switch.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("back_ground_change");
        intentFilter.addAction("icon_size_change");
        intentFilter.addAction("app_icon_change");
        intentFilter.addAction("photo_icon_change");
        intentFilter.addAction("video_icon_change");
        intentFilter.addAction("emoji_icon_change");
        intentFilter.addAction("touch_enable_change");
        intentFilter.addAction("drag_enable_change");
        intentFilter.addAction("box_change");
        intentFilter.addAction("box_visible_change");
        intentFilter.addAction("box_boder_color_change");
        intentFilter.addAction("icon_shape_change");
        intentFilter.addAction("restitution_change");
        intentFilter.addAction("sound_change");
        intentFilter.addAction("explosion_change");
        intentFilter.addAction("page_change");
        intentFilter.addAction("boder_width_change");
        intentFilter.addAction("page_title_change");
        intentFilter.addAction("app_uninstalled");
        intentFilter.addAction("app_unhandle_touch");
        intentFilter.addAction("app_handle_touch");
        intentFilter.addAction("hide_rolling");
        intentFilter.addAction("show_rolling");
        intentFilter.addAction("wallpaper_mode_change");
        // The snake head and shooter actions use the package-qualified names, so senders must use
        // those exact strings.
        intentFilter.addAction("com.solvenor.rollingapp.snake_head_change");
        intentFilter.addAction("com.solvenor.rollingapp.shooter_life_change");
        intentFilter.addAction("com.solvenor.rollingapp.shooter_reset_round");
        // Registered as not exported, so only broadcasts from this app reach these actions.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        // app installed
        installReceiver = new InstallAppReceiver();
        IntentFilter installAppFilter = new IntentFilter();
        // Package add and remove intents carry a package: URI, so each filter also needs the
        // package data scheme or it matches nothing.
        installAppFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        installAppFilter.addDataScheme("package");
        // On Android 14 and later the overload that takes an export flag is used for the system
        // package broadcasts.
        if (SdkVersion.isAndroid14OrLater()){
            registerReceiver(installReceiver, installAppFilter, Context.RECEIVER_EXPORTED);
        }else {
            registerReceiver(installReceiver, installAppFilter);
        }
        uninstallReceiver = new AppUninstalledReceiver();
        IntentFilter uninstallFilter = new IntentFilter();
        uninstallFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        uninstallFilter.addDataScheme("package");

        if (SdkVersion.isAndroid14OrLater()){
            registerReceiver(uninstallReceiver, uninstallFilter, Context.RECEIVER_EXPORTED);
        }else {
            registerReceiver(uninstallReceiver, uninstallFilter);
        }

        // Bridge the engine calls back into; it resolves positions against items and does its
        // Android work from this service.
        iconListener = new LauncherCallbacks() {
            private void replaceIcons(ArrayList<Icon> icons) {
                ((LiveWallpaperEngine) game).replaceIcons(icons);
            }

            @Override
            public void onSceneReady() {
                // When the scene is ready, a full icon load runs and its result replaces the
                // engine's icons.
                loadIcons(icons -> replaceIcons(icons));
            }

            @Override
            public void launchIcon(int position) {
                // Unlike canLaunchIcon, this method does no bounds check on position.
                Object object = items.get(position);
                // Apps start through an explicit ACTION_MAIN intent on their activity; starting an
                // activity from a service needs FLAG_ACTIVITY_NEW_TASK.
                if (object instanceof AppInfo) {
                    AppInfo val = (AppInfo) object;
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClassName(val.activityInfo.packageName, val.activityInfo.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (object instanceof Photo) {
                    Photo photo = (Photo) object;
                    File file = new File(photo.getPath());
                    // A missing photo is removed from the engine and the database through
                    // removePhoto, then from items, and nothing opens.
                    if (!file.exists()) {
                        removePhoto(photo.getPath());
                        items.remove(object);
                        return;
                    }
                    Intent imageIntent = new Intent();
                    imageIntent.setAction(Intent.ACTION_VIEW);
                    // The file is shared through the app's FileProvider, authority package name
                    // plus ".provider", with read permission granted to the viewer.
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    imageIntent.setDataAndType(contentUri, "image/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(imageIntent);

                } else if (object instanceof Video) {
                    Video video = (Video) object;
                    File file = new File(video.path);
                    // A missing video is only dropped from items; its database record and engine
                    // icon are left as they are.
                    if (!file.exists()) {
                        items.remove(object);
                        return;
                    }
                    Intent videoIntent = new Intent();
                    videoIntent.setAction(Intent.ACTION_VIEW);
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    videoIntent.setDataAndType(contentUri, "video/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(videoIntent);
                } else if (object instanceof SelectedEmoji) {
                    SelectedEmoji emoji = (SelectedEmoji) object;
                    // An emoji with no linked app opens this app instead, through its launcher
                    // intent or SplashActivity if that intent is null.
                    if (!emoji.hasLinkedApp()){
                        try {
                            Intent intent = RollingLiveWallpaperServices.this.getPackageManager().getLaunchIntentForPackage(RollingLiveWallpaperServices.this.getPackageName());
                            if (intent == null) {
                                intent = new Intent(RollingLiveWallpaperServices.this, SplashActivity.class);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            RollingLiveWallpaperServices.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClassName(emoji.getLinkedPackageName(), emoji.getLinkedActivityName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public boolean canLaunchIcon(int position) {
                // Positions outside 0 to size-1 are refused; for example, position equal to
                // items.size() returns false.
                if (position < 0 || position > items.size() - 1)
                    return false;
                // Any object that is not one of the four types checked below keeps isExist true
                // and is treated as launchable.
                boolean isExist = true;
                Object object = items.get(position);
                if (object instanceof AppInfo) {
                    return true;
                } else if (object instanceof Photo) {
                    Photo photo = (Photo) object;
                    File file = new File(photo.getPath());
                    // For photo, video and emoji items a missing file deletes the database record
                    // and the list entry, and the method returns false.
                    isExist = file.exists();
                    if (!isExist) {
                        photo.delete();
                        items.remove(object);
                    }
                } else if (object instanceof Video) {
                    Video video = (Video) object;
                    File file = new File(video.getPath());
                    isExist = file.exists();
                    if (!isExist) {
                        video.delete();
                        items.remove(object);
                    }
                } else if (object instanceof SelectedEmoji) {
                    SelectedEmoji emoji = (SelectedEmoji) object;
                    File file = new File(emoji.getPath());
                    isExist = file.exists();
                    if (!isExist) {
                        emoji.delete();
                        items.remove(object);
                    }
                }
                return isExist;
            }

            @Override
            public void onIconRemoved(String path) {

                // Opens SplashActivity carrying the missing path under
                // SHOW_IMAGE_NOT_FOUND_DIALOG.
                Intent intent = new Intent(RollingLiveWallpaperServices.this, SplashActivity.class);
                intent.putExtra(SHOW_IMAGE_NOT_FOUND_DIALOG, path);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public Sprite getBackgroundSprite() {
                // The cached background is read with the preview flag, so preview shows the edited
                // background and the real wallpaper the saved one.
                Bitmap bitmap = BitmapLoader.getInstance().toBitmap(WallpaperStateHelper.loadCachedDrawable(getBaseContext(), isPreviewMode));
                if (bitmap == null) {
                    // With no cached bitmap an empty Sprite is returned rather than null.
                    return new Sprite();
                }
                // An RGBA8888 texture of the bitmap's size is created, then the bitmap is uploaded
                // into mip level 0 with GLUtils; these GL calls need the GL context, so this runs
                // on the render thread.
                Texture texture = new Texture(bitmap.getWidth(), bitmap.getHeight(), Pixmap.Format.RGBA8888);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureObjectHandle());
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                // Unbinding leaves texture unit 0 as libGDX expects before the Sprite wraps the
                // texture.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                return new Sprite(texture);
            }
        };

        boolean enableTouch = AppSettings.isEnableTouch();
        boolean enableDrag = AppSettings.isEnableDrag();
        boolean showBox = AppSettings.isBoxVisible();
        // Wallpaper mode, scale, shift and count come from one snapshot, read for preview or real
        // use according to the linked engine.
        WallpaperStateHelper.WallpaperSettings settings = WallpaperStateHelper.getSettingsSnapshot(isEnginePreview());
        float iconRestitution = AppSettings.getIconRestitution();
        boolean isSound = AppSettings.isSound();
        boolean isExplosion = AppSettings.isExplosion();
        WallpaperStateHelper.PagerTitles pagerTitles = WallpaperStateHelper.loadPagerTitles(isEnginePreview());
        // Page count and labels come from the stored pager titles; the list is copied before being
        // handed to the engine.
        int count = pagerTitles.count;
        List<String> labelList = new ArrayList<>(pagerTitles.titles);
        String borderColor = AppSettings.getBoxColor();
        int lineWidth = AppSettings.getBorderWidth();
        game = new LiveWallpaperEngine(
                RollingLiveWallpaperServices.this,
                iconListener,
                enableTouch,
                enableDrag,
                settings.mode,
                settings.scale,
                settings.shift,
                settings.count,
                showBox,
                borderColor,
                iconRestitution,
                isSound,
                isExplosion,
                count,
                labelList,
                lineWidth);

        LiveWallpaperEngine lwpEngine = (LiveWallpaperEngine) game;

        // Apply the stored wallpaper mode before the rest of the setup.
        lwpEngine.setMode(AppSettings.getWallpaperMode());

        // From here the theme, snake head and trail are read for preview or real use according to
        // the linked engine.
        boolean preview = isEnginePreview();
        lwpEngine.setHeadImage(
                SnakeHeadStorage.getLocalPath(this, preview),
                SnakeHeadStorage.getVersion(preview));
        lwpEngine.setTrailStyle(TrailItem.resolveTrailId(preview));
        lwpEngine.setSpeedFactor(getResources().getDisplayMetrics().density);
        ThemeSettings state = ShooterSettings.createState(this, preview);
        // Only the real wallpaper's theme becomes the reference for later restart checks.
        if (!preview) {
            shooterLayout = state;
        }
        lwpEngine.setTheme(state);
        // The shooter starts active; the preview starts with life 0 and the real wallpaper with
        // the stored life.
        lwpEngine.setShooterActive(true);
        lwpEngine.setShooterValue(
                preview ? 0 : ShooterSettings.getLife());
        lwpEngine.setShooterLevel(
                ShooterSettings.getLevel(),
                ShooterSettings.getGoalLeft());
        // Each callback posts its work to the main-thread handler, because overlays, settings
        // writes and notifications are handled there.
        lwpEngine.setShooterListener(
                new ShooterRenderer.ShooterListener() {
                    @Override
                    public void onProgress(
                            int round,
                            int roundScore,
                            int roundCoins) {
                        // onProgress passes round and score on; roundCoins is not used here.
                        handler.post(
                                () -> saveProgress(
                                        round, roundScore));
                    }

                    @Override
                    public void onShockwave() {
                        handler.post(
                                () -> checkNovaUnlock());
                    }

                    @Override
                    public void onChargeChanged(float multiplier) {
                        handler.post(
                                () -> onScaleChanged(multiplier));
                    }

                    @Override
                    public void onVictory(
                            int killsThisRound) {
                        // A victory schedules the victory overlay, with the round's kills as the
                        // reward mode.
                        handler.post(
                                () -> onSizeChanged(
                                        killsThisRound));
                    }

                    @Override
                    public void onShipDestroyed(
                            int killsThisRound) {
                        // A destroyed ship schedules the game-over overlay, or a preview pause.
                        handler.post(
                                () -> onLaunchRequested(
                                        killsThisRound));
                    }

                    @Override
                    public void onEnemyKilled() {
                        handler.post(
                                () -> checkShipUnlock());
                    }

                    private void
                    saveProgress(
                            int round,
                            int roundScore) {
                        // Progress is saved only for the real wallpaper outside preview mode. The
                        // touch overlay is updated in every mode.
                        if (!isPreviewMode
                                && !isEnginePreview()) {
                            ShooterSettings.saveProgress(
                                    round, roundScore);
                        }
                        if (touchController != null) {
                            touchController.setProgress(
                                    round,
                                    roundScore);
                        }
                    }

                    private void checkShipUnlock() {
                        // Missions advance only for the real wallpaper outside preview mode.
                        if (isPreviewMode || isEnginePreview()) {
                            return;
                        }
                        ShooterMissionManager mgr =
                                ShooterMissionManager
                                        .INSTANCE;
                        // The mission is tracked for the ship selected in the saved, non-preview
                        // settings.
                        String selectedShip =
                                ShooterSettings
                                        .getShip(
                                                false)
                                        .getId();
                        // Shooter notifications are refreshed only when the mission manager
                        // reports a change.
                        boolean changed = mgr.advanceShip(selectedShip);
                        if (changed) {
                            ShooterNotifications
                                    .refresh(
                                            RollingLiveWallpaperServices
                                                    .this);
                        }
                    }

                    private void checkNovaUnlock() {
                        if (isPreviewMode || isEnginePreview()) {
                            return;
                        }
                        ShooterMissionManager mgr =
                                ShooterMissionManager
                                        .INSTANCE;
                        // A shockwave counts toward the nova mission; notifications refresh only
                        // when the manager reports a change.
                        boolean changed = mgr.advanceNovaCollected();
                        if (changed) {
                            ShooterNotifications
                                    .refresh(
                                            RollingLiveWallpaperServices
                                                    .this);
                        }
                    }

                    private void onScaleChanged(
                            float multiplier) {
                        // The charge multiplier scales the touch controller overlay; the engine
                        // itself is not told.
                        if (touchController != null) {
                            touchController
                                    .setScale(
                                            multiplier);
                        }
                    }

                    private void onLaunchRequested(
                            int killsPerRound) {
                        RollingLiveWallpaperServices
                                .this
                                .scheduleShooterLaunch(
                                        killsPerRound);
                    }

                    private void onSizeChanged(
                            int killsThisRound) {
                        RollingLiveWallpaperServices
                                .this
                                .requestShooterLaunch(
                                        killsThisRound);
                    }
                });

        // Both shooter overlays are created before initialize, so engine callbacks arriving during
        // start-up find them in place.
        initShooterController();

        // The touch controller is rebuilt on every setup and given the current visibility.
        initTouchController();



        try {
            // An exception from initialize is printed and the service keeps running without a
            // started game.
            initialize(game, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Each new engine clears the base class's preview-notified flag.
        isPreviewNotified = false;
        return new LiveEngine();
    }

    @Override
    public void onDestroy() {
        // Pending overlay, game-over and victory posts are cancelled so none of them runs after
        // the service is gone.
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        handler.removeCallbacks(overlayRunnable);
        handler.removeCallbacks(shooterRunnable);
        handler.removeCallbacks(launchRunnable);
        if (shooterController != null) {
            shooterController.dismiss();
            shooterController = null;
        }
        if (shooterTimer != null) {
            shooterTimer.dismiss();
            shooterTimer = null;
        }
        if (touchController != null) {
            // The touch controller is released and the overlays are dismissed before the receivers
            // are unregistered.
            touchController.release();
            touchController = null;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver it does not know,
            // which is swallowed here.
            unregisterReceiver(receiver);
            unregisterReceiver(installReceiver);
            unregisterReceiver(uninstallReceiver);
        } catch (IllegalArgumentException e) {
            // a receiver was not registered
        }
        super.onDestroy();
    }

    /**
     * Engine that reports its visibility to the service and skips the base pause and resume while
     * no application exists.
     */
    class LiveEngine extends AndroidLiveWallpaperService.AndroidWallpaperEngine {
        LiveEngine() {
            super();
        }

        @Override
        public void onDestroy() {
            // A destroyed engine always leaves the visible set, even if it was never reported
            // hidden.
            updateEngineVisibility(
                    LiveEngine.this,
                    false);
            super.onDestroy();
        }

        @Override
        public void onPause() {
            // With no app, the base class's visible engine count is lowered by hand, clamped at 0,
            // instead of running the base pause.
            if (RollingLiveWallpaperServices.this.app == null) {
                RollingLiveWallpaperServices services = RollingLiveWallpaperServices.this;
                services.visibleEngines = Math.max(services.visibleEngines - 1, 0);
                return;
            }
            super.onPause();
        }

        @Override
        public void onResume() {
            if (RollingLiveWallpaperServices.this.app == null) {
                return;
            }
            super.onResume();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Uses isVisible() after the base call rather than the parameter, so the set follows
            // the engine's own state.
            updateEngineVisibility(
                    LiveEngine.this,
                    isVisible());
        }
    }


    /**
     * Receiver for the action list registered in onCreateApplication; onReceive runs on the main
     * thread, so work that touches the engine's scene is posted to the game thread.
     */
    public class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "icon_size_change":
                        applyIconSize();
                        break;
                    case "icon_shape_change":
                        // Shape, mode, page, background, box and icon changes go through
                        // runOnGameThread; setter-only changes are applied straight from the main
                        // thread.
                        runOnGameThread(() -> reloadIconShapes());
                        break;
                    case "restitution_change":
                        pushRestitution();
                        break;
                    case "explosion_change":
                        // The explosion setting is read and passed to setAnimateTap.
                        pushBoxBorder();
                        break;
                    case "app_uninstalled":
                        // Without the APP_PACKAGE extra the broadcast is ignored.
                        if (intent.hasExtra("APP_PACKAGE")) {
                            String packageName = intent.getStringExtra("APP_PACKAGE");
                            runOnGameThread(() -> removeAppFromWallpaper(packageName));
                        }
                        break;
                    case "app_unhandle_touch":
                        pushTouchUnhandled();
                        break;
                    case "app_handle_touch":
                        // app_handle_touch turns engine input on, app_unhandle_touch turns it off.
                        pushExplosionEnabled();
                        break;
                    case "show_rolling":
                        // Visibility is changed and the touch overlay refresh is queued; preview
                        // mode keeps the game visible either way.
                        setRollingVisible(true);
                        scheduleGameUpdate();
                        break;
                    case "hide_rolling":
                        setRollingVisible(false);
                        scheduleGameUpdate();
                        break;
                    case "wallpaper_mode_change":
                        runOnGameThread(() -> pushWallpaperMode());
                        break;
                    case "com.solvenor.rollingapp.snake_head_change":
                        // Head image, trail and theme are read on the main thread according to
                        // isPreviewMode, then handed as values to the game thread.
                        String head = SnakeHeadStorage.getLocalPath(
                                RollingLiveWallpaperServices.this,
                                isPreviewMode);
                        int version =
                                SnakeHeadStorage.getVersion(
                                        isPreviewMode);
                        int trailId = TrailItem.resolveTrailId(
                                isPreviewMode);
                        ThemeSettings controller =
                                ShooterSettings.createState(
                                        RollingLiveWallpaperServices
                                                .this,
                                        isPreviewMode);
                        // A restart is asked only outside preview, when a previous real theme
                        // exists and the new one does not match it; the first change after a setup
                        // with no stored layout never restarts.
                        boolean changed = !isPreviewMode
                                && shooterLayout != null
                                && !controller.matches(
                                        shooterLayout);
                        if (!isPreviewMode) {
                            shooterLayout = controller;
                        }
                        runOnGameThread(() -> applySnakeHead(
                                head, version, trailId,
                                controller, changed));
                        break;
                    case "com.solvenor.rollingapp.shooter_life_change":
                        int life =
                                ShooterSettings.getLife();
                        // Any life other than 1 disarms the game-over overlay and dismisses it;
                        // life 1 is the only value under which it stays armed.
                        if (life != 1) {
                            shooterActive = false;
                            if (shooterController != null) {
                                shooterController
                                        .dismiss();
                            }
                        }
                        // A game in preview mode does not take the stored life.
                        if (game != null
                                && !isPreviewMode) {
                            ((LiveWallpaperEngine) game)
                                    .setShooterValue(
                                            life);
                        }
                        scheduleGameUpdate();
                        break;
                    case "com.solvenor.rollingapp.shooter_reset_round":
                        // Restarts the shooter round directly from the main thread, in any mode.
                        if (game != null) {
                            ((LiveWallpaperEngine) game)
                                    .restartShooter();
                        }
                        break;
                    case "back_ground_change":
                        runOnGameThread(() -> refreshGameDisplayPublic());
                        break;
                    case "touch_enable_change":
                        pushTouchEnabled();
                        break;
                    case "drag_enable_change":
                        pushDragEnabled();
                        break;
                    case "box_visible_change":
                        pushBoxVisible();
                        break;
                    case "box_boder_color_change":
                        pushBackground();
                        break;
                    case "box_change":
                        runOnGameThread(() -> pushBoxChange());
                        break;
                    case "sound_change":
                        pushSoundEnabled();
                        break;
                    case "boder_width_change":
                        // The border width setting is read and applied as the engine's line width.
                        pushRoundCount();
                        break;
                    case "page_change":
                        // Titles are loaded on the main thread and applied later on the game
                        // thread.
                        WallpaperStateHelper.PagerTitles pagerTitles = WallpaperStateHelper.loadPagerTitles(isPreviewMode);

                        runOnGameThread(() -> applyPage(pagerTitles));
                        break;
                    case "page_title_change":
                        WallpaperStateHelper.PagerTitles titles = WallpaperStateHelper.loadPagerTitles(isPreviewMode);

                        runOnGameThread(() -> applyPageTitle(titles));
                        break;
                    case "app_icon_change":
                        // All four icon actions lead to a full icon reload, app_icon_change
                        // included.
                        runOnGameThread(() -> reloadIconsFromPrefs());
                        break;
                    case "video_icon_change":
                        runOnGameThread(() -> reloadVideoIcons());
                        break;
                    case "photo_icon_change":
                        runOnGameThread(() -> reloadIconsNow());
                        break;
                    case "emoji_icon_change":
                        runOnGameThread(() -> refreshIcons());
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Background choice is applied first, then the icons are reloaded for the new pages.
         */
        private void applyPage(WallpaperStateHelper.PagerTitles pagerTitles) {
            applyPageSettings(pagerTitles);
        }

        private void applyPageTitle(WallpaperStateHelper.PagerTitles titles) {
            RollingLiveWallpaperServices.this.applyPageTitle(titles);
        }

        private void removeAppFromWallpaper(String packageName) {
            removeApp(packageName);
        }

        /**
         * Called on the game thread; updates the head, trail and theme, and restarts the round
         * only when reset is true.
         */
        private void applySnakeHead(String head, int version, int trailId,
                                    ThemeSettings settings,
                                    boolean reset) {
            if (game != null) {
                LiveWallpaperEngine live =
                        (LiveWallpaperEngine) game;
                live.setHeadImage(head, version);
                live.setTrailStyle(trailId);
                live.setTheme(settings);
                if (reset) {
                    live.restartShooter();
                }
            }
        }
    }

    /**
     * The setting is a percentage of 50; for example, 80 gives 80 / 100 * 50 = 40, and 100 gives
     * 50.
     */
    public void applyIconSize() {
        if (game != null) {
            int percent = AppSettings.getIconSize();
            float iconSize = percent / 100F * 50;
            ((LiveWallpaperEngine) game).setIconSize(iconSize);
        }

    }

    /**
     * The drag setting is applied as drag-to-aim.
     */
    public void pushDragEnabled() {
        if (game != null) {
            boolean enableDrag = AppSettings.isEnableDrag();
            ((LiveWallpaperEngine) game).setDragToAim(enableDrag);
        }
    }

    /**
     * The touch setting decides whether icons can be selected.
     */
    public void pushTouchEnabled() {
        if (game != null) {
            boolean enableTouch = AppSettings.isEnableTouch();
            ((LiveWallpaperEngine) game).setCanSelect(enableTouch);
        }
    }



    private void pushRoundCount() {
        if (game != null) {
            int lineWidth = AppSettings.getBorderWidth();
            ((LiveWallpaperEngine) game).setLineWidth(lineWidth);
        }
    }

    private void pushBoxBorder() {
        if (game != null) {
            boolean isBorder = AppSettings.isExplosion();
            ((LiveWallpaperEngine) game).setAnimateTap(isBorder);
        }
    }

    private void pushExplosionEnabled() {
        if (game != null) {

            ((LiveWallpaperEngine) game).setInputEnabled(true);
        }
    }

    /**
     * The box visibility setting is applied as the engine's grid visibility.
     */
    private void pushBoxVisible() {
        if (game != null) {
            boolean isBoxVisible = AppSettings.isBoxVisible();
            ((LiveWallpaperEngine) game).setShowGrid(isBoxVisible);
        }
    }

    /**
     * Margins are recomputed from the preview or saved box settings, according to isPreviewMode.
     */
    private void pushBoxChange() {
        if (game != null) {
            ((LiveWallpaperEngine) game).updateMargins(isPreviewMode);
        }
    }

    /**
     * The restitution setting is passed to setDensity.
     */
    private void pushRestitution() {
        if (game != null) {
            float restitution = AppSettings.getIconRestitution();
            ((LiveWallpaperEngine) game).setDensity(restitution);
        }
    }

    private void pushTouchUnhandled() {
        if (game != null) {
            ((LiveWallpaperEngine) game).setInputEnabled(false);
        }
    }

    /**
     * The sound setting is applied to the shooter's fire sound.
     */
    private void pushSoundEnabled() {
        if (game != null) {
            boolean soundEnable = AppSettings.isSound();
            ((LiveWallpaperEngine) game).setFireSoundEnabled(soundEnable);
        }

    }

    /**
     * The box colour setting, a hex string, is applied as the engine's line colour.
     */
    public void pushBackground() {

        if (game != null) {
            String colorHex = AppSettings.getBoxColor();
            ((LiveWallpaperEngine) game).setLineColor(colorHex);
        }
    }

    private void setRollingVisible(boolean rollingVisible) {
        if (game != null) {
            ((LiveWallpaperEngine) game).setVisible(rollingVisible || isPreviewMode);
        }
    }

    /**
     * Apply the wallpaper mode currently stored in AppSettings to the
     * live LiveWallpaperEngine.
     */
    private void pushWallpaperMode() {
        // Runs on the game thread; switchMode changes the engine and the overlay refresh is posted
        // back to the main thread.
        if (game != null) {
            int mode = AppSettings.getWallpaperMode();
            ((LiveWallpaperEngine) game).switchMode(mode);

            scheduleGameUpdate();
        }
    }

    /**
     * Track which wallpaper engines are visible and update the overlays.
     */
    private void updateEngineVisibility(
            WallpaperService.Engine engine,
            boolean active) {
        // Becoming visible adds the engine and becoming hidden removes it, so a repeated report
        // leaves the set unchanged.
        if (active) {
            engines.add(engine);
        } else {
            engines.remove(engine);
        }

        // Example: a home screen engine and a preview engine are both visible; when the preview
        // hides, the set still holds one engine and visible stays true.
        visible = !engines.isEmpty();

        // Rewards and the shooter grid refresh only when an engine becomes visible on the real
        // wallpaper outside preview mode.
        if (active && game != null && !isPreviewMode && !isEnginePreview()) {
            checkRewards();
            ((LiveWallpaperEngine) game).setShooterLevel(
                    ShooterSettings.getLevel(),
                    ShooterSettings.getGoalLeft());
        }
        // The touch controller, both overlays and the analytics timer each react to the new
        // visibility, in that order.
        if (touchController != null) {
            touchController.setWallpaperVisible(visible);
        }
        syncOverlaysWithVisibility();
        updateOverlayTimer();
    }

    private void checkRewards() {
        // Asks for trials that ended between the previous check and now, then moves the window
        // start to now on every call, whether or not a notification is shown.
        long now = System.currentTimeMillis();
        List<RewardCatalog.Reward> rewards = RewardCatalog.INSTANCE.getTrialsEndingBetween(lastRecordCheck, now);
        lastRecordCheck = now;
        // Trials are reported, and the game reset, only while the shooter game is in its active
        // mode.
        if (!rewards.isEmpty() && isGameActive()) {
            ShooterTrialNotifier.showTrialExpiredNotification(this, rewards);
            ShooterSettings.INSTANCE.resetGame(this);
        }
    }

    /**
     * Hiding dismisses showing overlays; becoming visible posts the pending victory or game-over
     * attempt again after 300 ms.
     */
    private void syncOverlaysWithVisibility() {
        if (shooterTimer != null) {
            if (!visible && shooterTimer.isShowing()) {
                shooterTimer.dismiss();
            } else if (visible && shooterLaunching) {
                // Repeat visibility changes replace the queued attempt rather than stacking them.
                handler.removeCallbacks(launchRunnable);
                handler.postDelayed(launchRunnable, 300L);
            }
        }
        if (shooterController != null) {
            if (!visible && shooterController.isShowing()) {
                if (!isPreviewMode && !isEnginePreview()) {
                    // With the screen off the game-over prompt counts as failed, which dismisses
                    // it and moves life from 1 to 2; with the screen on it is only dismissed and
                    // stays armed.
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    if (!powerManager.isInteractive()) {
                        onAppLaunchFailed();
                        return;
                    }
                    shooterController.dismiss();
                    return;
                }
                // In preview mode, hiding also sets the shooter value to 0.
                shooterController.dismiss();
                pauseShooterPreview();
                return;
            }
            if (visible && shooterActive) {
                handler.removeCallbacks(shooterRunnable);
                handler.postDelayed(shooterRunnable, 300L);
            }
        }
    }

    // Starts the timer only while a non-preview engine is attached.
    private void updateOverlayTimer() {
        // Looks for any engine in the set that is not a preview engine.
        boolean hasRealEngine = false;
        for (WallpaperService.Engine item : engines) {
            if (!item.isPreview()) {
                hasRealEngine = true;
                break;
            }
        }
        // Acts only on a change: the timer is posted when a real engine first appears, and
        // cancelled when the last one goes.
        if (hasRealEngine == hasVisibleEngine) {
            return;
        }
        hasVisibleEngine = hasRealEngine;
        if (hasRealEngine) {
            // After 5 seconds with a real engine visible, onOverlayTimeout logs the active
            // wallpaper mode.
            handler.postDelayed(overlayRunnable, 5000L);
            return;
        }
        handler.removeCallbacks(overlayRunnable);
    }

    /**
     * Show a toast when this app's live wallpaper is the active one.
     */
    private void showWallpaperSetToast() {
        try {
            // The app's open ad is suppressed before the check, even when no toast follows.
            MainApplication.Companion.setSkipOpenAd(true);
            WallpaperManager wallpaperManager =
                    WallpaperManager.getInstance(
                            getApplicationContext());
            WallpaperInfo wallpaperInfo =
                    wallpaperManager.getWallpaperInfo();
            // The toast shows only if the active wallpaper belongs to this app's package; a null
            // WallpaperInfo means no live wallpaper is set.
            if (wallpaperInfo != null
                    && getPackageName().equals(
                    wallpaperInfo.getPackageName())) {
                Toast.makeText(
                        getApplicationContext(),
                        R.string.msg_set_wallpaper_success,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the toast check to the main looper, so it can be called from any thread.
     */
    void scheduleEngineUpdate() {
        new Handler(Looper.getMainLooper())
                .post(this::showWallpaperSetToast);
    }

    /**
     * Read-and-clear: returns true once after each onCreateApplication and false afterwards.
     */
    boolean consumePendingStart() {
        boolean started = pendingStart;
        pendingStart = false;
        return started;
    }

    /**
     * Handles the user choosing the game-over prompt: the overlay is disarmed and the shooter
     * screen opens with no reward kind or highlight.
     */
    private void onShooterLaunchChosen() {
        shooterActive = false;
        // Life 0 is the game: its broadcast brings the ship back for the replay.
        ShooterSettings.updateLife(this, 0);
        MainApplication.Companion.setSkipOpenAd(true);
        showShooterLauncher();
    }

    private void showShooterLauncher() {
        startShooterActivity(-1, null, false);
    }

    /**
     * The user collected the reward: launch state is cleared, the reward is granted only when
     * collectRecord is true, and the shooter screen opens on the reward's kind and highlight.
     */
    private void onRecordChosen(
            RewardCatalog.Reward reward,
            Boolean collectRecord) {
        shooterLaunching = false;
        launchPending = false;
        pendingRecord = null;
        if (collectRecord && reward != null) {
            RewardCatalog.INSTANCE.grantReward(
                    this, reward);
        }
        MainApplication.Companion.setSkipOpenAd(true);
        startShooterActivity(
                ShooterChooseActivity.kindOf(reward),
                ShooterChooseActivity.highlightOf(
                        reward),
                false);
    }

    /**
     * The user skipped: the reward is still granted if present, and the shooter screen opens with
     * the coin packs shown.
     */
    private void onRecordSkipped(RewardCatalog.Reward reward) {
        shooterLaunching = false;
        launchPending = false;
        pendingRecord = null;
        if (reward != null) {
            RewardCatalog.INSTANCE.grantReward(
                    this, reward);
        }
        MainApplication.Companion.setSkipOpenAd(true);
        startShooterActivity(
                ShooterChooseActivity.kindOf(reward),
                ShooterChooseActivity.highlightOf(
                        reward),
                true);
    }

    /**
     * Open the customize shooter screen, at most once every 1.5 seconds.
     */
    private void startShooterActivity(
            int rewardKind,
            String rewardKey,
            boolean showCoinPacks) {
        // Throttled on uptime; for example, calls at 10000 ms and 11200 ms start once, since 1200
        // is under 1500, while a call at 11500 ms starts again; a dropped call leaves
        // lastLaunchTime unchanged.
        long now = SystemClock.uptimeMillis();
        if (now - lastLaunchTime < 1500L) {
            return;
        }
        lastLaunchTime = now;
        try {
            // NEW_TASK together with CLEAR_TASK starts MainActivityNew in a fresh task, clearing
            // any existing one, with the choose screen's extras.
            startActivity(new Intent(
                    RollingLiveWallpaperServices.this,
                    MainActivityNew.class)
                    .addFlags(
                            Intent
                                    .FLAG_ACTIVITY_NEW_TASK
                                    | Intent
                                    .FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra(
                            "open_customize_shooter",
                            true)
                    .putExtra(
                            "shooter_open_choose_kind",
                            rewardKind)
                    .putExtra(
                            "shooter_open_choose_highlight",
                            rewardKey)
                    .putExtra(
                            "shooter_open_choose_buy",
                            showCoinPacks));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disarms and dismisses the game-over overlay; only a stored life of 1 is moved to 2, any
     * other life is left as it is.
     */
    private void onAppLaunchFailed() {
        shooterActive = false;
        if (shooterController != null) {
            shooterController.dismiss();
        }
        if (ShooterSettings.getLife() != 1) {
            return;
        }
        ShooterSettings.updateLife(this, 2);
    }

    private void requestShooterLaunch(int mode) {
        isEnginePreview();
        // Victories in preview mode do not advance missions or offer rewards.
        if (isPreviewMode || isEnginePreview()) {
            return;
        }
        // Each real victory counts toward the level-cleared mission.
        if (ShooterMissionManager.INSTANCE.advanceLevelCleared()) {
            ShooterNotifications
                    .refresh(this);
        }
        // The latest victory's kill count replaces launchMode; removing the old post first means
        // only the last victory within 1600 ms launches.
        launchMode = mode;
        shooterLaunching = true;
        handler
                .removeCallbacks(launchRunnable);
        handler
                .postDelayed(launchRunnable, SHOOTER_DELAY_MS);
    }

    private void scheduleShooterLaunch(int killsPerRound) {
        // Kills from the round are kept for the game-over overlay text. In preview mode no overlay
        // is offered; the preview is paused after 1800 ms instead.
        lastIndex = killsPerRound;
        boolean shouldIdle = isPreviewMode
                || isEnginePreview();
        if (shouldIdle) {
            handler.removeCallbacks(idleRunnable);
            handler.postDelayed(idleRunnable, ROLL_DELAY_MS);
            return;
        }
        // Life 1 arms the game-over state; the overlay check runs 1800 ms later, after the overlay
        // refresh is queued.
        AppSettings.setShooterLife(1);
        shooterActive = true;
        scheduleGameUpdate();
        handler.removeCallbacks(
                shooterRunnable);
        handler.postDelayed(shooterRunnable, ROLL_DELAY_MS);

    }

    /**
     * Clears hasVisibleEngine so the next visibility change with a real engine posts the timer
     * again; nothing is logged while the rolling view is hidden.
     */
    private void onOverlayTimeout() {
        hasVisibleEngine = false;
        boolean hide = AppSettings.isRollingHide();
        if (hide) {
            return;
        }
        FeatureAnalytics.logFeatureActive(this, AppSettings.getWallpaperMode());
    }

    /**
     * Pauses the preview shooter only if the game is still in its active mode when the delay ends.
     */
    private void onIdleTimeout() {
        if (isGameActive() && (isPreviewMode || isEnginePreview())) {
            pauseShooterPreview();
        }
    }

    /**
     * Kill count of the last lost round, shown by the game-over overlay.
     */
    private int lastIndex = 0;
    private void pauseShooterPreview() {
        boolean shouldStop = isPreviewMode
                || isEnginePreview();
        // Outside preview this does nothing, so the callers that always call it only pause the
        // preview game.
        if (game != null && shouldStop) {
            ((LiveWallpaperEngine) game)
                    .setShooterValue(0);
        }
    }

    /**
     * Cancels both pending launches and disarms the game-over overlay; shooterLaunching is left
     * set, so the victory offer can return on a later visibility change.
     */
    private void dismissShooterOverlays() {
        handler.removeCallbacks(launchRunnable);
        if (shooterTimer != null) {
            shooterTimer.dismiss();
        }
        handler.removeCallbacks(shooterRunnable);
        shooterActive = false;
        if (shooterController != null && shooterController.isShowing()) {
            shooterController.dismiss();
            pauseShooterPreview();
        }
    }

    private void checkShooterLaunch() {
        // Nothing to do when the overlay is disarmed, missing or already showing.
        if (!shooterActive
                || shooterController == null
                || shooterController.isShowing()) {
            return;
        }
        // A started activity disarms the overlay for good, until the next lost round arms it
        // again.
        if (activityCount > 0) {
            shooterActive = false;
            return;
        }
        // Shows only on the visible real wallpaper, with the game active, no victory launch
        // pending and no victory overlay showing.
        boolean shouldShow = visible && !isPreviewMode
                && !isEnginePreview()
                && isGameActive()
                && !shooterLaunching
                && (shooterTimer == null
                || !shooterTimer.isShowing());
        if (shouldShow) {
            shooterController.show(lastIndex, R.string.shooter_open_app, this::onShooterLaunchChosen, this::onAppLaunchFailed);
        }
    }

    private void launchShooter() {
        // Runs only while a victory launch is pending and the victory overlay exists and is
        // hidden.
        boolean ready = shooterLaunching
                && shooterTimer != null
                && !shooterTimer.isShowing();
        if (ready) {
            boolean otherOverlay = shooterController != null && shooterController.isShowing();
            // When blocked, shooterLaunching stays true and the attempt is repeated by
            // syncOverlaysWithVisibility on the next visibility change.
            if (activityCount > 0 || !visible || !isGameActive() || otherOverlay
                    || !SnakeControllerOverlay.canDrawOverlays(RollingLiveWallpaperServices.this)) {
                isGameActive();
                SnakeControllerOverlay.canDrawOverlays(RollingLiveWallpaperServices.this);
                return;
            }
            // The reward is picked from launchMode on the first attempt only; later attempts reuse
            // pendingRecord.
            if (!launchPending) {
                pendingRecord = RewardCatalog.INSTANCE.rewardForWin(launchMode);
                launchPending = true;
            }
            RewardCatalog.Reward reward = pendingRecord;
            // The lambdas keep the reward shown, so a later change to pendingRecord does not
            // change which reward is granted.
            shooterTimer.show(reward, collectRecord -> onRecordChosen(reward, collectRecord), () -> onRecordSkipped(reward));
        }
    }

    /**
     * Old overlays are dismissed before new ones replace them, so a second setup leaves none on
     * screen.
     */
    private void initShooterController() {
        if (shooterController != null) {
            shooterController.dismiss();
        }
        shooterController = new GameOverOverlay(this);
        if (shooterTimer != null) {
            shooterTimer.dismiss();
        }
        shooterTimer = new VictoryOverlay(this);
        // The game-over overlay starts armed only with no started activity, special mode on and
        // stored life 1.
        shooterActive = activityCount == 0
                && ShooterSettings.isSpecialMode()
                && ShooterSettings.getLife() == 1;
    }

    private void initTouchController() {
        if (touchController != null) {
            touchController.release();
        }
        touchController = new SnakeControllerOverlay(this, new SnakeControllerOverlay.Callback() {
            @Override
            public void onMove(float x, float y) {
                if (game != null) {
                    ((LiveWallpaperEngine) game).setShooterAim(x, y);
                }
            }

            @Override
            public void onRelease() {
                if (game != null) {
                    ((LiveWallpaperEngine) game).setTouchHeld(false);
                }
            }

            @Override
            public void onPointer(int pointer, float x, float y) {
                if (game != null) {
                    // y is negated because screen y grows downward; for example, stick input (0,
                    // -1), straight up, gives atan2(1, 0) = π/2.
                    float angle = (float) Math.atan2(-y, x);
                    ((LiveWallpaperEngine) game).setSteerAngle(angle);
                    // The shooter is flown while its controls are held, along the stick.
                    if (isGameActive()) {
                        ((LiveWallpaperEngine) game).setTouchHeld(true);
                        ((LiveWallpaperEngine) game).fireShooter(0, angle, 1.0F);
                    }
                }
            }

            @Override
            public boolean isPreviewMode() {
                // The controller counts as preview if either the preview flag or the linked engine
                // says so.
                return isPreviewMode || isEnginePreview();
            }

            @Override
            public void onTap() {
                if (game != null) {
                    ((LiveWallpaperEngine) game).onControlTap();
                }
            }

            @Override
            public void onAction(int action) {
                if (game != null) {
                    ((LiveWallpaperEngine) game).setTouchHeld(isGameActive());
                    ((LiveWallpaperEngine) game).setSteerDirection(action);
                }
            }

            @Override
            public void onToggle(boolean enabled) {
                if (game != null) {
                    ((LiveWallpaperEngine) game).onControlToggle(enabled);
                }
            }

            @Override
            public boolean isGameReady() {
                return isGameActive();
            }

            @Override
            public void onScale(float scale) {
                // The controller's size is the overlay's own: the game draws nothing for it.
            }

            @Override
            public boolean isGamePaused() {
                // Mode 3 is reported to the controller as paused.
                return game != null && ((LiveWallpaperEngine) game).getMode() == 3;
            }
        });
        touchController.setWallpaperVisible(visible);
    }

    private boolean isGameActive() {
        // Mode 4 is the active game state used by every shooter check in this service.
        return game != null && ((LiveWallpaperEngine) game).getMode() == 4;
    }

    boolean isEnginePreview() {
        // Reads the base class's linked engine; with no linked engine the result is false.
        WallpaperService.Engine engine = this.linkedEngine;
        return engine != null && engine.isPreview();
    }

    void scheduleGameUpdate() {
        // Always posts to the main handler, so the game thread can call it.
        handler.post(this::refreshTouchController);
    }

    private void refreshTouchController() {
        if (touchController != null) {
            touchController.refresh();
        }
    }

    /**
     * Keep a snapshot of the current items and icons, then reload them.
     */
    void refreshPagesLocal() {
        if (game == null) {
            return;
        }
        // A second call before restorePendingLocal keeps the first snapshot, so the restore goes
        // back to the state before the first refresh.
        if (pendingItems == null) {
            pendingItems = new ArrayList<>(items);
            pendingIcons =
                    ((LiveWallpaperEngine) game)
                            .getIcons();
        }
        reloadIconsAsync();
    }

    /**
     * Restore the snapshot taken by refreshPagesLocal.
     */
    void restorePendingLocal() {
        // The snapshot is cleared in every case, even when it is not applied.
        List<Object> itemsCopy = pendingItems;
        ArrayList<Icon> iconsCopy = pendingIcons;
        pendingItems = null;
        pendingIcons = null;
        // The snapshot is put back only when one was taken, the game exists and
        // WallpaperStateHelper is not restoring.
        if (itemsCopy != null
                && game != null
                && !WallpaperStateHelper.restorePending) {
            // Bumping loadSerial makes any load still in flight discard its result instead of
            // overwriting the restored list.
            loadSerial++;
            items.clear();
            items.addAll(itemsCopy);
            ((LiveWallpaperEngine) game)
                    .replaceIcons(iconsCopy);
        }
    }

    public void reloadIconsFromPrefs() {
        reloadIconsAsync();
    }

    public void refreshGameDisplayPublic() {
        if (game != null) {
            ((LiveWallpaperEngine) game).reloadBackground();
        }
    }

    public void reloadIconsNow() {
        reloadIconsAsync();
    }

    private void refreshIcons() {
        reloadIconsAsync();
    }

    private void reloadVideoIcons() {
        reloadIconsAsync();
    }

    private void runOnGameThread(Runnable runnable) {
        // Prefers this service's libGDX application and falls back to Gdx.app; if both are null
        // the runnable is dropped.
        AndroidLiveWallpaper app = this.app;
        if (app != null) {
            app.postRunnable(runnable);
            return;
        }
        com.badlogic.gdx.Application gdxApp = Gdx.app;
        if (gdxApp != null) {
            gdxApp.postRunnable(runnable);
        }
    }

    private void reloadIconsAsync() {
        loadIcons(this::pushIcons);
    }

    /**
     * Full replacement of the engine's icon set.
     */
    private void pushIcons(ArrayList<Icon> icons) {
        ((LiveWallpaperEngine) game).replaceIcons(icons);
    }

    private void reloadIconShapes() {
        loadIcons(this::applyIconShapes);
    }

    /**
     * Passes the new list to reloadIcons instead of replaceIcons.
     */
    private void applyIconShapes(ArrayList<Icon> icons) {
        ((LiveWallpaperEngine) game).reloadIcons(icons);
    }

    // Only the newest request may apply its result.
    private void loadIcons(IconCallback callback) {
        // Example: a load with id 5 is still running when a second one takes id 6; when the first
        // list arrives, 5 differs from 6 and it is dropped.
        int id = ++loadSerial;

        AppDataManager.INSTANCE.getListAsync(this,
                list -> applyLoadedItems(
                        id,
                        callback,
                        list));
    }

    private void applyLoadedItems(
            int id,
            IconCallback callback,
            List<?> loadedItems) {
        // Checked before items change, so a stale list never replaces the current one.
        if (id != loadSerial) {
            return;
        }
        // items is replaced before the icons are built, so positions from the engine match the new
        // list.
        items.clear();
        items.addAll(loadedItems);
        // AppListLoader gets runOnGameThread as its way to post work, and returns the built icons
        // through the last callback.
        AppListLoader.load(
                getBaseContext(),
                items,
                this::runOnGameThread,
                icons -> applyIconsIfCurrent(
                        id,
                        callback,
                        icons));
    }

    private void applyIconsIfCurrent(
            int id,
            IconCallback callback,
            ArrayList<Icon> icons) {
        // Checked again because a newer load can start while icons are built, and the engine may
        // be gone.
        if (id != loadSerial
                || game == null) {
            return;
        }
        callback.accept(icons);
    }

    private void removeApp(String packageName) {
        if (game != null) {
            // Only the first AppInfo of the package is removed from items; the engine is then
            // asked to remove the icon by package name.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof AppInfo) {
                    if (((AppInfo) items.get(i)).activityInfo.packageName.equals(packageName)) {
                        items.remove(i);
                        break;
                    }
                }
            }

            ((LiveWallpaperEngine) game).removeIconByName(packageName);
        }

    }

    private void removePhoto(String path) {
        if (game != null) {
            ((LiveWallpaperEngine) game).deleteIconByName(path);
            // Every stored Photo with the same path is deleted, not only the first.
            List<Photo> photos = SugarRecord.listAll(Photo.class);
            for (Photo p : photos) {
                if (p.getPath().equals(path)) {
                    p.delete();
                }
            }
        }
    }

    private void applyPageSettings(WallpaperStateHelper.PagerTitles pageSettings) {
        if (game == null) {
            return;
        }
        LiveWallpaperEngine live =
                (LiveWallpaperEngine) game;
        // Background choice is applied, then a full icon load replaces the engine's icons.
        live.applyBackgroundChoice(pageSettings);
        loadIcons(live::replaceIcons);
    }

    private void applyPageTitle(WallpaperStateHelper.PagerTitles titles) {
        if (game != null) {
            // Only titles marked persisted are applied; null or unsaved titles are ignored.
            if (titles != null && titles.persisted) {
                ((LiveWallpaperEngine) game).updateLabels(titles.titles);
            }
        }

    }

    /**
     * Main-looper handler for every delayed and posted step in this service; as a field
     * initializer it exists before onCreate runs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
}
