/*
 * Reads and writes the app's preferences through PreferenceUtils and starts the system live
 * wallpaper picker. The two copy functions take the current background and theme values and write
 * them under matching keys prefixed with "finish_", so later changes to the working keys leave
 * that copy as it was. The picker functions point the change-live-wallpaper intent at one of two
 * wallpaper services and pass it to a launcher supplied by the caller, which receives the result.
 * applyMagicLiveWallpaper stores the background keys before it opens the picker, and
 * setLockscreenToLiveWallpaper clears only the lock-screen wallpaper.
 */
package app.ui.helpers

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.lanbenix.lededge.livewallpaper.MagicLiveWallpaperService
import com.lanbenix.lededge.livewallpaper.MyWallpaperService
import com.lanbenix.lededge.models.HoleShape
import com.lanbenix.lededge.ultis.PreferenceUtils

/**
 * Copies the shape and the three background values into their finish_ keys. Nullable strings are
 * written as read, so no default is substituted, unlike the color defaults in copyThemeToFinish.
 */
fun Context.copyBackgroundToFinish() {
    // background
    val background: Int = PreferenceUtils.getInt("background", this)
    val backgroundColor: String? =
        PreferenceUtils.getString("background_color", this)
    val backgroundLink: String? = PreferenceUtils.getString("background_link", this)
    PreferenceUtils.putString(
        activity = this,
        key = "finish_shape",
        value = PreferenceUtils.getString("shape", this)
    )
    PreferenceUtils.putInt("finish_background", background, this)
    PreferenceUtils.putString(
        this,
        "finish_background_color",
        backgroundColor
    )
    PreferenceUtils.putString(
        this,
        "finish_background_link",
        backgroundLink
    )
}

/**
 * Copies the theme into finish_ keys: six colors, speed, size, edge offsets, and the notch, hole
 * and infinity geometry. Every value is read before any is written.
 */
fun Context.copyThemeToFinish() {
    // Theme
    val color1: String? = PreferenceUtils.getString("color1", this)
    val color2: String? = PreferenceUtils.getString("color2", this)
    val color3: String? = PreferenceUtils.getString("color3", this)
    val color4: String? = PreferenceUtils.getString("color4", this)
    val color5: String? = PreferenceUtils.getString("color5", this)
    val color6: String? = PreferenceUtils.getString("color6", this)
    // A null color falls back to a fixed hex default, so each finish_color key gets a non-null
    // string. For example, an unset color1 is stored as #EB1111.
    val mColor1: String = color1 ?: "#EB1111"
    val mColor2: String = color2 ?: "#1A11EB"
    val mColor3: String = color3 ?: "#EB11DA"
    val mColor4: String = color4 ?: "#11D6EB"
    val mColor5: String = color5 ?: "#EBDA11"
    val mColor6: String = color6 ?: "#11EB37"
    // The speed preference is held as deltaLength and written back under finish_speed.
    val deltaLength: Int = PreferenceUtils.getInt("speed", this)
    val size: Int = PreferenceUtils.getInt("size", this)
    val top: Int = PreferenceUtils.getInt("top", this)
    val bottom: Int = PreferenceUtils.getInt("bottom", this)
    val checkNotch: Boolean = PreferenceUtils.getBoolean("check_notch", this)
    val notchTop: Int = PreferenceUtils.getInt("notch_top", this)
    val notchRadiusTop: Int = PreferenceUtils.getInt("notch_radius_top", this)
    val notchRadiusBottom: Int =
        PreferenceUtils.getInt("notch_radius_bottom", this)
    val notchBottom: Int = PreferenceUtils.getInt("notch_bottom", this)
    val notchHeight: Int = PreferenceUtils.getInt("notch_height", this)
    // Hole Sharp
    val holeSharp: String? = PreferenceUtils.getString("hole_sharp", this)
    // An unset hole shape becomes HoleShape.NO_SHAPE's value. The infinity shape below gets no
    // default and can be written as null.
    val mHoleSharp: String = holeSharp ?: HoleShape.NO_SHAPE.value
    val holeX: Int = PreferenceUtils.getInt("hole_x", this)
    val holeY: Int = PreferenceUtils.getInt("hole_y", this)
    val holeRadius: Int = PreferenceUtils.getInt("hole_radius", this)
    val holeRadiusY: Int = PreferenceUtils.getInt("hole_radius_y", this)
    val holeCorner: Int = PreferenceUtils.getInt("hole_corner", this)
    // Infinity Sharp
    val infinitySharp: String? = PreferenceUtils.getString("infinity_sharp", this)
    val infinityW: Int = PreferenceUtils.getInt("infinity_width", this)
    val infinityH: Int = PreferenceUtils.getInt("infinity_height", this)
    val infinityR: Int = PreferenceUtils.getInt("infinity_radius", this)
    val infinityRB: Int = PreferenceUtils.getInt("infinity_radius_b", this)

    // Ints are written first, then strings, then speed and the notch flag. This order cannot
    // change the result, because all values were read earlier.
    PreferenceUtils.putInt("finish_size", size, this)
    PreferenceUtils.putInt("finish_top", top, this)
    PreferenceUtils.putInt("finish_bottom", bottom, this)
    PreferenceUtils.putInt("finish_notch_top", notchTop, this)
    PreferenceUtils.putInt("finish_notch_radius_top", notchRadiusTop, this)
    PreferenceUtils.putInt("finish_notch_radius_bottom", notchRadiusBottom, this)
    PreferenceUtils.putInt("finish_notch_bottom", notchBottom, this)
    PreferenceUtils.putInt("finish_notch_height", notchHeight, this)
    PreferenceUtils.putInt("finish_hole_x", holeX, this)
    PreferenceUtils.putInt("finish_holey", holeY, this)
    PreferenceUtils.putInt("finish_hole_radius", holeRadius, this)
    PreferenceUtils.putInt("finish_hole_radius_y", holeRadiusY, this)
    PreferenceUtils.putInt("finish_hole_corner", holeCorner, this)
    PreferenceUtils.putInt("finish_infinity_width", infinityW, this)
    PreferenceUtils.putInt("finish_infinity_height", infinityH, this)
    PreferenceUtils.putInt("finish_infinity_radius", infinityR, this)
    PreferenceUtils.putInt("finish_infinity_radius_b", infinityRB, this)

    PreferenceUtils.putString(this, "finish_color1", mColor1)
    PreferenceUtils.putString(this, "finish_color2", mColor2)
    PreferenceUtils.putString(this, "finish_color3", mColor3)
    PreferenceUtils.putString(this, "finish_color4", mColor4)
    PreferenceUtils.putString(this, "finish_color5", mColor5)
    PreferenceUtils.putString(this, "finish_color6", mColor6)

    PreferenceUtils.putString(this, "finish_hole_sharp", mHoleSharp)
    PreferenceUtils.putString(this, "finish_infinity_sharp", infinitySharp)
    PreferenceUtils.putInt("finish_speed", deltaLength, this)
    PreferenceUtils.putBoolean("finish_check_notch", checkNotch, this)
}

/**
 * Opens the system live wallpaper picker preset to [MyWallpaperService].
 * @param wallpaperLauncher launcher used to start the picker
 */
fun Context.openLiveWallpaperPicker(wallpaperLauncher: ActivityResultLauncher<Intent>) {
    // The component extra names MyWallpaperService, so the picker opens on that service's preview
    // instead of the general list.
    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
    intent.putExtra(
        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
        ComponentName(this, MyWallpaperService::class.java)
    )
    // If launch throws, for example because no activity handles the intent, the exception is only
    // logged. The function then returns normally and the launcher's callback does not run.
    try {
        wallpaperLauncher.launch(intent)
    } catch (e: Exception) {
        Log.e("wallpaper", "$e")
    }
}

/**
 * Stores the file as the background and opens the live wallpaper picker preset to
 * [MagicLiveWallpaperService].
 * @param filePath path of the background file
 * @param wallpaperLauncher launcher used to start the picker
 */
fun Context.applyMagicLiveWallpaper(
    filePath: String,
    wallpaperLauncher: ActivityResultLauncher<Intent>
) {
    // The background is set to 2 and the link to filePath before the picker opens. These values
    // are already stored whether the user confirms or cancels, and cancelling does not undo them.
    PreferenceUtils.putInt("background", 2, this)
    PreferenceUtils.putString(this, "background_link", filePath)

    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
    intent.putExtra(
        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
        ComponentName(
            this,
            MagicLiveWallpaperService::class.java
        )
    )
    // Launch failures are logged the same way as in openLiveWallpaperPicker, and the background
    // values written above stay in place.
    try {
        wallpaperLauncher.launch(intent)
    } catch (e: Exception) {
        Log.e("wallpaper", "$e")
    }
}

/**
 * Opens the purchase screen named by [className] (a full class name of this app) for a result.
 */
fun startPurchase(activity: Context, className: String, launcher: ActivityResultLauncher<Intent>) {
    // setClassName takes this app's package from the context. Unlike the wallpaper helpers,
    // nothing here catches an exception from launch, such as one caused by an unknown class name.
    launcher.launch(Intent().setClassName(activity, className))
}

/**
 * Clears the lock screen's own wallpaper so the lock screen shows the live wallpaper just set.
 */
fun Context.setLockscreenToLiveWallpaper() {
    // FLAG_LOCK limits the clear to the lock-screen wallpaper. clear can throw, for instance
    // without the wallpaper permission, and any exception is logged and ignored.
    try {
        WallpaperManager.getInstance(this).clear(WallpaperManager.FLAG_LOCK)
    } catch (e: Exception) {
        Log.e("wallpaper", "$e")
    }
}
