/*
 * Collects the string constants shared across the app: extra names, lookup keys for list and item
 * fields, store and policy links, a support mail target and a permission name. All fields are
 * static compile-time constants, so reading them needs no instance.
 */
package com.lanbenix.broken.screen.wallpaper.utils;

import androidx.annotation.RequiresApi;

import androidx.annotation.NonNull;

public final class AppConstants {

    @NonNull
    public static final String APP_ID = "YOUR_DEVELOPER_ID";

    @NonNull
    public static final String APP_PACKAGE_NAME = "com.example.broken.screen.wallpaper";

    /**
     * The lowercase *_KEY values act as lookup names. Changing a value breaks any lookup of data
     * stored or supplied under the old name.
     */
    @NonNull
    public static final String BROKEN_SCREEN_LIST_KEY = "broken_screen_list";

    @NonNull
    public static final String COLOR_KEY = "color";

    @NonNull
    public static final String DOT_SCREEN_LIST_KEY = "dot_screen_list";

    @NonNull
    public static final String ELECTRIC_SCREEN_LIST_KEY = "electric_screen_list";

    /**
     * Each EXTRA_ name labels a value handed between screens. Sender and receiver must use the
     * same constant, or the receiver finds nothing.
     */
    @NonNull
    public static final String EXTRA_BROKEN_SCREEN = "EXTRA_BROKEN_SCREEN";

    @NonNull
    public static final String EXTRA_CRACK_TYPE = "EXTRA_CRACK_TYPE";

    @NonNull
    public static final String EXTRA_ELECTRIC_SCREEN = "EXTRA_ELECTRIC_SCREEN";

    @NonNull
    public static final String EXTRA_FUNNY_SOUND = "EXTRA_FUNNY_SOUND";

    /**
     * The string value here differs from the constant's name, so any code that matches on the
     * literal must use the value, not the name.
     */
    @NonNull
    public static final String EXTRA_OPEN_MAIN_FROM_SPLASH = "IS_OPEN_MAIN_FROM_SPLASH";

    @NonNull
    public static final String EXTRA_PRIVACY_POLICY = "EXTRA_PRIVACY_POLICY";

    @NonNull
    public static final String EXTRA_WALLPAPER_SCREEN = "EXTRA_WALLPAPER_SCREEN";

    @NonNull
    public static final String FUNNY_SOUND_LIST_KEY = "funny_sound_list";

    @NonNull
    public static final String ID_KEY = "id";

    @NonNull
    public static final String IMAGE_URL_KEY = "image_url";

    @NonNull
    public static final String NAME_KEY = "name";

    /**
     * The package id embedded in this link repeats APP_PACKAGE_NAME, so change the two together.
     */
    @NonNull
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.example.broken.screen.wallpaper";

    @NonNull
    public static final String PREVIEW_NAME_KEY = "preview_name";

    @NonNull
    public static final String PRIVACY_POLICY_URL = "https://sites.google.com/developer.example/broken-screen-privacy-policy";

    @NonNull
    public static final String PUBLISHER_NAME = "pub: Sample Studio Apps";

    @NonNull
    public static final String SCREEN_NAME_KEY = "screen_name";

    @NonNull
    public static final String SOUNDS_KEY = "sounds";

    @NonNull
    public static final String SOUND_URL_KEY = "sound_url";

    @NonNull
    public static final String STRIPE_SCREEN_LIST_KEY = "stripe_screen_list";

    @NonNull
    public static final String SUPPORT_MAILTO = "mailto:support@mail.example";

    @NonNull
    public static final String WALLPAPER_SCREEN_LIST_KEY = "wallpaper_screen_list";

    /**
     * Marked for API 33 and later, so uses belong behind a check such as
     * SdkVersion.isAndroid13OrLater.
     */
    @RequiresApi(33)
    @NonNull
    public static final String POST_NOTIFICATIONS_PERMISSION = "android.permission.POST_NOTIFICATIONS";

    /**
     * The private constructor allows only this one instance, but the fields are static and never
     * need it.
     */
    @NonNull
    public static final AppConstants INSTANCE = new AppConstants();

    private AppConstants() {
    }
}
