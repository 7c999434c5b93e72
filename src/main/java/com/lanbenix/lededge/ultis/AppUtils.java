/*
 * Holds shared constants (action names, key names, background type tags and small integer codes)
 * and two helpers that read device state: battery charge and screen size. Both helpers take a
 * Context, query system services afresh on every call and keep no state between calls.
 */
package com.lanbenix.lededge.ultis;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.BatteryManager;
import android.view.Display;
import android.view.WindowManager;

public class AppUtils {
    public static final int REQUEST_CODE = 22;
    public static final String RUN = "run";
    public static final String STOP = "stop";
    /**
     * Most action names share one dotted prefix, but ACTION_FINISH_CHARGING,
     * ACTION_UPDATE_APP_LIST and ACTION_NOT_SHOW_OPEN_ADS are bare words, so code that matches
     * these values should compare against the constants themselves rather than a common prefix.
     */
    public static final String ACTION_CHANGE_WINDOW_MANAGER = "com.cutestudio.edge.lighting.colors.actionChangeWindowManager";
    public static final String ACTION_DEMO_LIVE_WALLPAPER = "com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper";
    public static final String ACTION_SET_LIVE_WALLPAPER = "com.cutestudio.edge.lighting.colors.actionSetLiveWallpaper";
    public static final String ACTION_STOP_LIVE_WALLPAPER = "com.cutestudio.edge.lighting.colors.actionStopLiveWallpaper";
    public static final String ACTION_FINISH_LIVE_WALLPAPER = "com.cutestudio.edge.lighting.colors.actionFinishLiveWallpaper";
    public static final String ACTION_FINISH_CHARGING = "action_finish_charging";
    public static final String ACTION_UPDATE_BATTERY_CHARGING = "com.cutestudio.edge.lighting.colors.action_update_battery_charging";
    public static final String EXTRA_LEVEL = "level";
    public static final String ACTION_UPDATE_APP_LIST = "update_app_list";
    public static final String ACTION_UPDATE_MAGICAL_LIVE = "com.cutestudio.edge.lighting.colors.action.update.magical.live";

    public static final String KEY_MAGICAL_LIVE_VIDEO_PATH = "key_magical_live_video_path";

    public static final String KEY_EDGE_LIVE = "key_edge_live";
    public static final String KEY_WALLPAPER_NAME = "key_wallpaper_name";
    public static final String TYPE_BACKGROUND_COLOR = "type_background_color";
    public static final String TYPE_BACKGROUND_WALLPAPER = "type_background_wallpaper";
    public static final String TYPE_BACKGROUND_GALLERY = "type_background_gallery";
    public static final String TYPE_BACKGROUND_CURRENT_IMAGE = "type_background_current_image";
    public static final String ACTION_NOT_SHOW_OPEN_ADS = "action_not_show_open_ads";

    public static class TestActions {
        public static final String ACTION_START = "com.cutestudio.edge.lighting.colors.test.action.start";
        public static final String ACTION_STOP = "com.cutestudio.edge.lighting.colors.test.action.stop";
        public static final String ACTION_MAIN = "com.cutestudio.edge.lighting.colors.test.action.main";
    }

    /**
     * Plain ints 0, 1 and 2 with no enum behind them, so any int can be passed where one of these
     * is expected.
     */
    public static class ServiceState {
        public static final int STATE_FIRST = 0;
        public static final int STATE_SECOND = 1;
        public static final int STATE_THIRD = 2;
    }

    /**
     * Bare int codes running from 1 to 6.
     */
    public static class ActionCode {
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;
    }

    /**
     * Reads the charge percentage from BatteryManager. Any exception is printed and turned into 0,
     * so a failure reads the same as an empty battery, and ColorSetRepository.getBatteryColorSet
     * maps that 0 to its lowest band.
     */
    public static int getBatteryPercent(Context context) {
        try {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // Get screen size depending by screen orientation
    public static int[] getOrientedScreenSize(Context context) {
        // Orientation comes from the resource configuration; any value other than portrait,
        // including undefined, takes the swapped branch below.
        int deviceOrientation = context.getResources().getConfiguration().orientation;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        boolean isPortraitScreen = deviceOrientation == Configuration.ORIENTATION_PORTRAIT;
        Point displaySize = new Point();
        // The real size counts the areas under system bars, so it can exceed the window the app
        // actually draws in.
        display.getRealSize(displaySize); // Fullscreen aspect
        // When the reported size follows rotation, a 1080 by 2340 panel gives {1080, 2340} in
        // portrait, and also in landscape, where getRealSize reports x=2340, y=1080 and the swap
        // restores {1080, 2340}.
        final int displayWidth = isPortraitScreen ? displaySize.x : displaySize.y;
        final int displayHeight = isPortraitScreen ? displaySize.y : displaySize.x;
        return new int[]{displayWidth, displayHeight};
    }
}
