package app.ui.helpers

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hide the system bars
 */
fun Activity.hideSystemBars() {
    // Lets content draw under the bars; this is applied on both branches.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
    // Without an insets controller, falls back to the legacy flag path.
    if (windowInsetsController == null) {
        // Cutout mode exists only from API 28, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Go to the full screen mode that allows rendering in the cutout areas.
            val attrs = window.attributes
            attrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attrs
        }

        // hide system bars
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        // Returns early so the controller path below runs only with a non-null controller.
        return
    }
    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    // Hidden bars reappear temporarily on swipe and hide again.
    windowInsetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * Create a toast message from the resource
 * @param resourceId Id of Resource to be used as string
 * @param length Duration time to show msg
 */
fun Context.showToast(@StringRes resourceId: Int, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resourceId, length).show()
}

/**
 * Create a toast message
 * @param message message to be shown
 * @param length Duration time to show msg
 */
fun Context.showToast(message: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, length).show()
}
