package android.app.wallpaper;

/**
 * Stand-in for the Android 16 (SDK 36) class that Robolectric 4.18.1's WallpaperManager shadow names
 * in its fields; SDK 35's android-all lacks it, so without this the shadow fails to load.
 */
public final class WallpaperDescription {
}
