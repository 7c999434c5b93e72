/*
 * Static key-value front end for the app's settings: each getter or setter maps one preference key
 * to one PreferenceStore call. PreferenceStore.init must therefore have run before any of them, or
 * they throw. Unset keys read as the store's type defaults (0, 0L, 0f, false or ""), and several
 * getters swap that 0 or "" for a default of their own. Snake and shooter settings are kept twice:
 * an edited copy under the plain key and an applied copy under the key plus "_applied". Editing
 * writes the first, and applyEditedGameSettings copies the listed edited values over the applied
 * ones in one pass. setPremium also updates an in-memory flag in the ads module.
 */
package com.solvenor.rollingapp.utils;

import android.text.TextUtils;

import com.lanbenix.adsmodule.AdUnitIds;

public class AppSettings {

    /**
     * Only static members are used, and the private constructor keeps the class from being
     * instantiated.
     */
    private AppSettings() {
    }

    /**
     * Key strings are the names saved on disk; renaming one makes the value stored under the old
     * name unreachable.
     */
    private static final String APP_SHAPE = "key_app_shape";
    private static final String PHOTO_SHAPE = "key_photo_shape";
    private static final String VIDEO_SHAPE = "key_video_shape";
    private static final String FIRST_TIME = "first_time";
    private static final String PREMIUM_KEY = "KEY_PREMIUM";
    private static final String WEEKLY_PRO_PRICE = "weekly_pro_price";
    private static final String WEEKLY_PRO_FREE_TRIAL = "weekly_pro_free_trial";
    /**
     * PreferenceStore returns 0 for an unset int key, so getters treat a stored 0 as unset too; a
     * deliberately saved 0 cannot be told apart from no value.
     */
    private static final int NO_VALUE = 0;

    /**
     * Stored as the background path to mean no image file: getBackgroundPath returns it for an
     * empty path, and loadWallpaperDrawable then shows the system or bundled wallpaper.
     */
    public static final String DEFAULT_WALLPAPER = "default_wallpaper";
    private static final String BACKGROUND_PATH = "background_path";
    /**
     * Returned by the shape getters when nothing is stored; the two options follow it as 3001 and
     * 3002.
     */
    public static final int DEFAULT_SHAPE_VALUE = 3000;
    public static final float DEFAULT_RESTITUTION = 0.6f;
    public static final int DEFAULT_BORDER_WIDTH = 1;
    public static final boolean DEFAULT_ENABLED = true;
    /**
     * Used by getIconSize when the stored size is 0 or unset.
     */
    private static final int DEFAULT_ICON_SIZE = 14;
    public static final int SHAPE_OPTION_1 = DEFAULT_SHAPE_VALUE + 1;
    public static final int SHAPE_OPTION_2 = DEFAULT_SHAPE_VALUE + 2;
    private static final String BORDER_WIDTH = "key_boder_width";
    private static final String ICON_RESTITUTION = "icon_restitution";
    private static final String ENABLE_TOUCH = "enable_touch";
    private static final String ROLLING_HIDE = "key_rolling_hide";
    private static final String SELECTED_LANGUAGE = "selected_language";
    private static final String TIME_PUSH = "KEY_TIME_PUSH";
    private static final String NOTI_INDEX = "KEY_NOTI_INDEX";
    private static final String SOUND = "key_sound";
    private static final String EXPLOSION = "key_explosion";
    private static final String ENABLE_DRAG = "enable_drag";
    private static final String BOX_VISIBLE = "key_box_visible";
    private static final String BOX_COLOR = "key_box_color";
    /**
     * Public so callers can test it with containsKey.
     */
    public static final String GUIDE_RESIZE_BOX = "key_guide_resize_box";
    private static final String FLOOR_HEIGHT_PERCENT = "floor_height_percent";
    private static final String WALL_LEFT_PERCENT = "wall_left_percent";
    private static final String WALL_RIGHT_PERCENT = "key_wall_right_percent";
    private static final String ROOF_TOP_PERCENT = "key_roof_top_percent";
    public static final String RATE_APP = "key_rate_app2";
    private static final String COUNT_TIME = "key_count_time";
    private static final String ICON_SIZE = "icon_size";


    /**
     * True until setFirstTimeDone stores true, because an unset flag reads as false.
     */
    public static boolean isFirstLaunch() {
        return !PreferenceStore.getInstance().get(FIRST_TIME, Boolean.class);
    }

    /**
     * False when never set.
     */
    public static boolean isPremium() {
        return PreferenceStore.getInstance().get(PREMIUM_KEY, Boolean.class);
    }

    /**
     * Set the shape of the app icons
     */
    public static void setAppShape(int appShape) {
        // Every setter here writes with apply, so a later get in this process sees the value at
        // once while the disk write finishes in the background.
        PreferenceStore.getInstance().put(APP_SHAPE, appShape);
    }

    /**
     * Path to store the background image
     */
    public static void setBackgroundPath(String backgroundPath) {
        PreferenceStore.getInstance().put(BACKGROUND_PATH, backgroundPath);
    }

    /**
     * Set the border width of the icons
     */
    public static void setBorderWidth(int borderWidth) {
        PreferenceStore.getInstance().put(BORDER_WIDTH, borderWidth);
    }

    /**
     * Set the color of the box
     */
    public static void setBoxColor(String boxColor) {
        PreferenceStore.getInstance().put(BOX_COLOR, boxColor);
    }

    /**
     * Set the visibility of the box
     */
    public static void setBoxVisible(boolean boxVisible) {
        PreferenceStore.getInstance().put(BOX_VISIBLE, boxVisible);
    }

    /**
     * Set whether dragging is enabled
     */
    public static void setEnableDrag(boolean enableDrag) {
        PreferenceStore.getInstance().put(ENABLE_DRAG, enableDrag);
    }

    /**
     * Set whether touch is enabled
     */
    public static void setEnableTouch(boolean enableTouch) {
        PreferenceStore.getInstance().put(ENABLE_TOUCH, enableTouch);
    }

    /**
     * Set the explosion effect
     */
    public static void setExplosion(boolean explosion) {
        PreferenceStore.getInstance().put(EXPLOSION, explosion);
    }

    /**
     * Set the floor height percent
     */
    public static void setFloorHeightPercent(int floorHeightPercent) {
        PreferenceStore.getInstance().put(FLOOR_HEIGHT_PERCENT, floorHeightPercent);
    }

    /**
     * Set the guide of resizing the box
     */
    public static void setGuideResizeBox(boolean guideResizeBox) {
        PreferenceStore.getInstance().put(GUIDE_RESIZE_BOX, guideResizeBox);
    }

    /**
     * Set the restitution of the icons
     */
    public static void setIconRestitution(float iconRestitution) {
        // The float argument boxes to Float, which routes put to putFloat so getIconRestitution
        // can read it back.
        PreferenceStore.getInstance().put(ICON_RESTITUTION, iconRestitution);
    }

    /**
     * Set the icon size
     */
    public static void setIconSize(int iconSize) {
        PreferenceStore.getInstance().put(ICON_SIZE, iconSize);
    }

    /**
     * Set the photo shape
     */
    public static void setPhotoShape(int photoShape) {
        PreferenceStore.getInstance().put(PHOTO_SHAPE, photoShape);
    }

    /**
     * Set the app's rating status
     */
    public static void setRateApp(int rateApp) {
        // RateAppUtils stores 0 for undecided or postponed, 1 for rated and -1 for declined.
        PreferenceStore.getInstance().put(RATE_APP, rateApp);
    }

    /**
     * Set the rolling hide flag
     */
    public static void setRollingHide(boolean rollingHide) {
        PreferenceStore.getInstance().put(ROLLING_HIDE, rollingHide);
    }

    /**
     * Set the roof top percent
     */
    public static void setRoofTopPercent(int roofTopPercent) {
        PreferenceStore.getInstance().put(ROOF_TOP_PERCENT, roofTopPercent);
    }

    /**
     * Set the selected language flag
     */
    public static void setSelectedLanguage(boolean selectedLanguage) {
        PreferenceStore.getInstance().put(SELECTED_LANGUAGE, selectedLanguage);
    }

    /**
     * Set the sound effect
     */
    public static void setSound(boolean sound) {
        PreferenceStore.getInstance().put(SOUND, sound);
    }

    /**
     * Set the time the rate reminder was last postponed
     */
    public static void setCountTime(long countTime) {
        // Holds milliseconds from System.currentTimeMillis; the long parameter boxes to Long, so
        // put stores it with putLong and getCountTime can read it as a long.
        PreferenceStore.getInstance().put(COUNT_TIME, countTime);
    }

    /**
     * Set the video shape
     */
    public static void setVideoShape(int videoShape) {
        PreferenceStore.getInstance().put(VIDEO_SHAPE, videoShape);
    }

    /**
     * Set the left wall percent
     */
    public static void setWallLeftPercent(int wallLeftPercent) {
        PreferenceStore.getInstance().put(WALL_LEFT_PERCENT, wallLeftPercent);
    }

    /**
     * Set the right wall percent
     */
    public static void setWallRightPercent(int wallRightPercent) {
        PreferenceStore.getInstance().put(WALL_RIGHT_PERCENT, wallRightPercent);
    }

    public static void setWeeklyProFreeTrial(int freeTrial) {
        PreferenceStore.getInstance().put(WEEKLY_PRO_FREE_TRIAL, freeTrial);
    }

    public static void setWeeklyProPrice(String price) {
        PreferenceStore.getInstance().put(WEEKLY_PRO_PRICE, price);
    }

    /**
     * An unset or stored 0 shape reads as DEFAULT_SHAPE_VALUE, 3000; the photo and video shape
     * getters work the same way.
     */
    public static int getAppShape() {
        int result = PreferenceStore.getInstance().get(APP_SHAPE, Integer.class);
        if (result == NO_VALUE) result = DEFAULT_SHAPE_VALUE;
        return result;
    }

    public static void setFirstTimeDone() {
        PreferenceStore.getInstance().put(FIRST_TIME, true);
    }

    /**
     * Never returns an empty string: an empty stored path becomes DEFAULT_WALLPAPER, so callers
     * compare against that constant to choose between an image file and the system wallpaper.
     */
    public static String getBackgroundPath() {
        String result = PreferenceStore.getInstance().get(BACKGROUND_PATH, String.class);
        if (TextUtils.isEmpty(result)) {
            result = DEFAULT_WALLPAPER;
        }
        if (result.equals(DEFAULT_WALLPAPER)) {
            result = DEFAULT_WALLPAPER;
        }
        return result;
    }

    public static void setNotiIndex(int index) {
        PreferenceStore.getInstance().put(NOTI_INDEX, index);
    }

    /**
     * A stored 0 reads back as 1, so a zero border width cannot be kept.
     */
    public static int getBorderWidth() {
        int result = PreferenceStore.getInstance().get(BORDER_WIDTH, Integer.class);
        if (result == NO_VALUE) result = DEFAULT_BORDER_WIDTH;
        return result;
    }

    /**
     * Keeps the ads module's in-memory flag in step with the stored one; isPremium reads only the
     * stored value.
     */
    public static void setPremium(boolean isPremium) {
        PreferenceStore.getInstance().put(PREMIUM_KEY, isPremium);
        AdUnitIds.adsDisabled = isPremium;
    }

    /**
     * An unset colour reads as "" and is replaced by the fixed hex string here, so callers always
     * get a colour string.
     */
    public static String getBoxColor() {
        String result = PreferenceStore.getInstance().get(BOX_COLOR, String.class);
        if (result.equals("")) result = "#FFA000";
        return result;
    }

    public static void setTimePush(long lastTime) {
        PreferenceStore.getInstance().put(TIME_PUSH, lastTime);
    }

    /**
     * Like the other boolean getters here, this reads false when the key was never written.
     */
    public static boolean isBoxVisible() {
        return PreferenceStore.getInstance().get(BOX_VISIBLE, Boolean.class);
    }

    public static boolean isEnableDrag() {
        return PreferenceStore.getInstance().get(ENABLE_DRAG, Boolean.class);
    }

    public static boolean isEnableTouch() {
        return PreferenceStore.getInstance().get(ENABLE_TOUCH, Boolean.class);
    }

    public static boolean isExplosion() {
        return PreferenceStore.getInstance().get(EXPLOSION, Boolean.class);
    }

    /**
     * Returns 0 when unset; the four edge percentages are passed to
     * WallpaperStateHelper.getSettings in bottom, left, right, top order.
     */
    public static int getFloorHeightPercent() {
        int value = PreferenceStore.getInstance().get(FLOOR_HEIGHT_PERCENT, Integer.class);
        if (value == NO_VALUE) value = 0;
        return value;
    }

    /**
     * Returns 0f when never set.
     */
    public static float getIconRestitution() {
        return PreferenceStore.getInstance().get(ICON_RESTITUTION, Float.class);
    }

    /**
     * An unset or 0 size reads as DEFAULT_ICON_SIZE, 14.
     */
    public static int getIconSize() {
        int result = PreferenceStore.getInstance().get(ICON_SIZE, Integer.class);
        if (result == NO_VALUE) result = DEFAULT_ICON_SIZE;
        return result;
    }

    public static int getNotiIndex() {
        return PreferenceStore.getInstance().get(NOTI_INDEX, Integer.class);
    }

    public static int getPhotoShape() {
        int result = PreferenceStore.getInstance().get(PHOTO_SHAPE, Integer.class);
        if (result == NO_VALUE) result = DEFAULT_SHAPE_VALUE;
        return result;
    }

    /**
     * Returns 0 when unset, the same value as a postponed answer, so a fresh install can be shown
     * the rate prompt.
     */
    public static int getRateApp() {
        return PreferenceStore.getInstance().get(RATE_APP, Integer.class);
    }

    public static boolean isRollingHide() {
        return PreferenceStore.getInstance().get(ROLLING_HIDE, Boolean.class);
    }

    public static int getRoofTopPercent() {
        int value = PreferenceStore.getInstance().get(ROOF_TOP_PERCENT, Integer.class);
        if (value == NO_VALUE) value = 0;
        return value;
    }

    public static boolean isSelectedLanguage() {
        return PreferenceStore.getInstance().get(SELECTED_LANGUAGE, Boolean.class);
    }

    public static boolean isSound() {
        return PreferenceStore.getInstance().get(SOUND, Boolean.class);
    }


    /**
     * Stays 0L until the reminder is first postponed, so the elapsed-time check in RateAppUtils
     * passes on the first run.
     */
    public static long getCountTime() {
        return PreferenceStore.getInstance().get(COUNT_TIME, Long.class);
    }

    /**
     * Returns 0L when never set.
     */
    public static long getTimePush() {
        return PreferenceStore.getInstance().get(TIME_PUSH, Long.class);
    }

    public static int getVideoShape() {
        int result = PreferenceStore.getInstance().get(VIDEO_SHAPE, Integer.class);
        if (result == NO_VALUE) result = DEFAULT_SHAPE_VALUE;
        return result;
    }

    public static int getWallLeftPercent() {
        int value = PreferenceStore.getInstance().get(WALL_LEFT_PERCENT, Integer.class);
        if (value == NO_VALUE) value = 0;
        return value;
    }

    public static int getWallRightPercent() {
        int value = PreferenceStore.getInstance().get(WALL_RIGHT_PERCENT, Integer.class);
        if (value == NO_VALUE) value = 0;
        return value;
    }

    public static int getWeeklyProFreeTrial() {
        return PreferenceStore.getInstance().get(WEEKLY_PRO_FREE_TRIAL, Integer.class);
    }

    public static String getWeeklyProPrice() {
        return PreferenceStore.getInstance().get(WEEKLY_PRO_PRICE, String.class);
    }

    /**
     * This is the only way to tell a stored 0, false or "" apart from a key that was never
     * written.
     */
    public static boolean containsKey(String key) {
        return PreferenceStore.getInstance().contains(key);
    }

    /**
     * Each feature gets its own pair of keys by appending its name, so feature "x" uses
     * "feature_first_active_day_x".
     */
    private static final String FEATURE_FIRST_ACTIVE_DAY = "feature_first_active_day_";
    private static final String FEATURE_LAST_ACTIVE_DAY = "feature_last_active_day_";

    /** Local epoch day on which the feature's wallpaper was first seen active; 0 when never. */
    public static long getFeatureFirstActiveDay(String feature) {
        return PreferenceStore.getInstance().get(FEATURE_FIRST_ACTIVE_DAY + feature, Long.class);
    }

    public static void setFeatureFirstActiveDay(String feature, long day) {
        PreferenceStore.getInstance().put(FEATURE_FIRST_ACTIVE_DAY + feature, day);
    }

    /** Local epoch day on which the feature's wallpaper was last seen active; 0 when never. */
    public static long getFeatureLastActiveDay(String feature) {
        return PreferenceStore.getInstance().get(FEATURE_LAST_ACTIVE_DAY + feature, Long.class);
    }

    public static void setFeatureLastActiveDay(String feature, long day) {
        PreferenceStore.getInstance().put(FEATURE_LAST_ACTIVE_DAY + feature, day);
    }

    /**
     * Life has a single stored copy: it has no applied variant, and applyEditedGameSettings does
     * not copy it.
     */
    private static final String SHOOTER_LIFE = "key_shooter_life";
    private static final String SHOOTER_SHIP = "key_shooter_ship";
    /**
     * Suffix of the applied (live) copy of a shooter setting. The plain key holds the copy being
     * edited in the shooter screens; the applied copy is the one the running game reads.
     */
    private static final String APPLIED_SUFFIX = "_applied";

    public static int getShooterLife() {
        return PreferenceStore.getInstance().get(SHOOTER_LIFE, Integer.class);
    }

    public static void setShooterLife(int life) {
        PreferenceStore.getInstance().put(SHOOTER_LIFE, life);
    }

    /** The applied copy when applied is true, otherwise the edited one; 0 when unset. */
    public static int getShooterIntSetting(String key, boolean applied) {
        // Callers pass the plain key; with applied true, "key_shooter_bullet" is read as
        // "key_shooter_bullet_applied".
        return PreferenceStore.getInstance().get(applied ? key + APPLIED_SUFFIX : key, Integer.class);
    }

    /**
     * Writes only the edited copy; the running game sees the value after applyEditedGameSettings
     * or a direct setAppliedShooterIntSetting.
     */
    public static void setShooterIntSetting(String key, int value) {
        PreferenceStore.getInstance().put(key, value);
    }

    public static void setAppliedShooterIntSetting(String key, int value) {
        PreferenceStore.getInstance().put(key + APPLIED_SUFFIX, value);
    }

    /** The id of the applied ship when applied is true, otherwise of the edited one. */
    public static String getShooterShip(boolean applied) {
        // Returns "" when the chosen copy was never written.
        return PreferenceStore.getInstance().get(applied ? SHOOTER_SHIP + APPLIED_SUFFIX : SHOOTER_SHIP, String.class);
    }

    public static void setShooterShip(String id) {
        PreferenceStore.getInstance().put(SHOOTER_SHIP, id);
    }

    public static void setAppliedShooterShip(String id) {
        PreferenceStore.getInstance().put(SHOOTER_SHIP + APPLIED_SUFFIX, id);
    }

    private static final String WALLPAPER_MODE = "key_wallpaper_mode";

    /** The game the wallpaper runs: 0 rolling, 1 spinning sphere, 2 cube, 3 snake, 4 shooter. */
    public static int getWallpaperMode() {
        // Reads 0, the rolling game, when never set.
        return PreferenceStore.getInstance().get(WALLPAPER_MODE, Integer.class);
    }

    public static void setWallpaperMode(int mode) {
        PreferenceStore.getInstance().put(WALLPAPER_MODE, mode);
    }

    /**
     * SNAKE_FREE_HEAD, SNAKE_INVITE_HEADS and SNAKE_CONTROLLER have one copy only;
     * applyEditedGameSettings gives each of the other snake keys an "_applied" copy.
     */
    private static final String SNAKE_HEAD = "key_snake_head";
    private static final String SNAKE_HEAD_SIZE = "key_snake_head_size";
    private static final String SNAKE_FREE_HEAD = "key_snake_free_head";
    private static final String SNAKE_INVITE_HEADS = "key_snake_invite_heads";
    private static final String SNAKE_TRAIL = "key_snake_trail";
    private static final String SNAKE_CONTROL_STYLE = "key_snake_control_style";
    private static final String SNAKE_CONTROLLER_SKIN = "key_snake_controller_skin";
    private static final String SNAKE_CONTROLLER_SIZE = "key_snake_controller_size";
    private static final String SNAKE_CONTROLLER_OPACITY = "key_snake_controller_opacity";
    private static final String SNAKE_CONTROLLER = "key_snake_controller";

    /** Storage name of the chosen snake head; "" when none. */
    public static String getSnakeHead() {
        return PreferenceStore.getInstance().get(SNAKE_HEAD, String.class);
    }

    public static void setSnakeHead(String key) {
        PreferenceStore.getInstance().put(SNAKE_HEAD, key);
    }

    /**
     * The applied snake copies have no setters of their own: they change only in
     * applyEditedGameSettings, and they read "" or 0 before it first runs.
     */
    public static String getAppliedSnakeHead() {
        return PreferenceStore.getInstance().get(SNAKE_HEAD + APPLIED_SUFFIX, String.class);
    }

    /** Head size in percent; 0 when unset. */
    public static int getSnakeHeadSize() {
        return PreferenceStore.getInstance().get(SNAKE_HEAD_SIZE, Integer.class);
    }

    public static void setSnakeHeadSize(int size) {
        PreferenceStore.getInstance().put(SNAKE_HEAD_SIZE, size);
    }

    public static int getAppliedSnakeHeadSize() {
        return PreferenceStore.getInstance().get(SNAKE_HEAD_SIZE + APPLIED_SUFFIX, Integer.class);
    }

    /** Name of the head that is free for everyone; "" until the heads are listed. */
    public static String getSnakeFreeHead() {
        return PreferenceStore.getInstance().get(SNAKE_FREE_HEAD, String.class);
    }

    public static void setSnakeFreeHead(String key) {
        PreferenceStore.getInstance().put(SNAKE_FREE_HEAD, key);
    }

    /** Names of the heads unlocked by invites, joined by SnakeHeadStorage's separator. */
    public static String getSnakeInviteHeads() {
        return PreferenceStore.getInstance().get(SNAKE_INVITE_HEADS, String.class);
    }

    public static void setSnakeInviteHeads(String keys) {
        PreferenceStore.getInstance().put(SNAKE_INVITE_HEADS, keys);
    }

    /** Id of the chosen snake trail; 0 when unset. */
    public static int getSnakeTrail() {
        return PreferenceStore.getInstance().get(SNAKE_TRAIL, Integer.class);
    }

    public static void setSnakeTrail(int id) {
        PreferenceStore.getInstance().put(SNAKE_TRAIL, id);
    }

    public static int getAppliedSnakeTrail() {
        return PreferenceStore.getInstance().get(SNAKE_TRAIL + APPLIED_SUFFIX, Integer.class);
    }

    /** 0 d-pad, 1 joystick. */
    public static int getSnakeControlStyle() {
        return PreferenceStore.getInstance().get(SNAKE_CONTROL_STYLE, Integer.class);
    }

    public static void setSnakeControlStyle(int style) {
        PreferenceStore.getInstance().put(SNAKE_CONTROL_STYLE, style);
    }

    public static int getAppliedSnakeControlStyle() {
        return PreferenceStore.getInstance().get(SNAKE_CONTROL_STYLE + APPLIED_SUFFIX, Integer.class);
    }

    /**
     * Returns the skin id, 0 when unset.
     */
    public static int getSnakeControllerSkin() {
        return PreferenceStore.getInstance().get(SNAKE_CONTROLLER_SKIN, Integer.class);
    }

    public static void setSnakeControllerSkin(int id) {
        PreferenceStore.getInstance().put(SNAKE_CONTROLLER_SKIN, id);
    }

    public static int getAppliedSnakeControllerSkin() {
        return PreferenceStore.getInstance().get(SNAKE_CONTROLLER_SKIN + APPLIED_SUFFIX, Integer.class);
    }

    /** Controller size in percent; 0 when unset. */
    public static int getSnakeControllerSize() {
        return PreferenceStore.getInstance().get(SNAKE_CONTROLLER_SIZE, Integer.class);
    }

    public static void setSnakeControllerSize(int size) {
        PreferenceStore.getInstance().put(SNAKE_CONTROLLER_SIZE, size);
    }

    public static int getAppliedSnakeControllerSize() {
        return PreferenceStore.getInstance().get(SNAKE_CONTROLLER_SIZE + APPLIED_SUFFIX, Integer.class);
    }

    /** Controller opacity in percent; 0 when unset. */
    public static int getSnakeControllerOpacity() {
        return PreferenceStore.getInstance().get(SNAKE_CONTROLLER_OPACITY, Integer.class);
    }

    public static void setSnakeControllerOpacity(int opacity) {
        PreferenceStore.getInstance().put(SNAKE_CONTROLLER_OPACITY, opacity);
    }

    public static int getAppliedSnakeControllerOpacity() {
        return PreferenceStore.getInstance().get(SNAKE_CONTROLLER_OPACITY + APPLIED_SUFFIX, Integer.class);
    }

    /** The wallpaper is set: the edited snake and shooter settings become the applied ones. */
    public static void applyEditedGameSettings() {
        // Strings and ints are copied in separate loops because SharedPreferences throws
        // ClassCastException when a key is read as a type other than the one it was written with.
        // A key put in the wrong list throws partway, after the earlier keys were already copied.
        PreferenceStore store = PreferenceStore.getInstance();
        for (String key : new String[]{SNAKE_HEAD, SHOOTER_SHIP}) {
            // An unset edited value is copied as "" or 0, so the applied key then exists as a
            // stored entry.
            store.put(key + APPLIED_SUFFIX, store.get(key, String.class));
        }
        // The shooter literals must match the keys passed to setShooterIntSetting, because the
        // applied key is built from the same string. For example, an edited key_snake_trail of 5
        // becomes key_snake_trail_applied = 5.
        for (String key : new String[]{SNAKE_HEAD_SIZE, SNAKE_TRAIL, SNAKE_CONTROL_STYLE, SNAKE_CONTROLLER_SKIN,
                SNAKE_CONTROLLER_SIZE, SNAKE_CONTROLLER_OPACITY, "key_shooter_ship_size", "key_shooter_bullet",
                "key_shooter_effect", "key_shooter_flame", "key_shooter_fire_per_second", "key_shooter_fire_rate",
                "key_shooter_control_style", "key_shooter_controller_opacity", "key_shooter_controller_size",
                "key_shooter_move_speed"}) {
            store.put(key + APPLIED_SUFFIX, store.get(key, Integer.class));
        }
    }

    /** Whether the controller overlay is switched on. */
    public static boolean isSnakeController() {
        return PreferenceStore.getInstance().get(SNAKE_CONTROLLER, Boolean.class);
    }

    public static void setSnakeController(boolean enabled) {
        PreferenceStore.getInstance().put(SNAKE_CONTROLLER, enabled);
    }

    private static final String SEEN_LINK_GUIDE = "key_seen_link_guide";

    /** False until the emoji link guide has been shown once. */
    public static boolean hasSeenLinkGuide() {
        return PreferenceStore.getInstance().get(SEEN_LINK_GUIDE, Boolean.class);
    }

    public static void setHasSeenLinkGuide(boolean seen) {
        PreferenceStore.getInstance().put(SEEN_LINK_GUIDE, seen);
    }
}
