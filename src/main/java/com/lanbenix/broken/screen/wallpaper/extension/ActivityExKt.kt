package com.lanbenix.broken.screen.wallpaper.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.core.R
import app.screens.BrokenScreen
import app.model.GestureType
import com.lanbenix.adsmodule.InterstitialManager
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.service.BrokenScreenOverlayService
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.AlertDialogCommon

/**
 * Adds a fragment to an activity with optional animations and tag.
 *
 * @param containerId The ID of the container where the fragment will be added.
 * @param fragment The fragment to be added.
 * @param t A lambda function to configure the FragmentTransaction.
 * @param tag An optional back stack name for the transaction.
 */
fun FragmentActivity.addFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    t: FragmentTransaction.() -> Unit = {},
    tag: String? = null,
) {
    // The fragment's simple class name is its tag, so a second instance of the same class is never
    // added, even into a different container.
    if (supportFragmentManager.findFragmentByTag(fragment::class.java.simpleName) == null) {
        supportFragmentManager.beginTransaction().also {
            // The caller's configuration runs before add, so custom animations set here apply to
            // this add.
            it.t()
            it.add(containerId, fragment, fragment::class.java.simpleName)
            if (tag != null) {
                it.addToBackStack(tag)
            }
            it.commit()
            // Runs the commit at once, so the fragment can be found by tag as soon as this
            // returns.
            supportFragmentManager.executePendingTransactions()
        }
    }
}

/**
 * Replaces a fragment in a container with a new one, optionally adding the transaction to the back stack.
 *
 * @param containerId The ID of the container where the fragment will be replaced.
 * @param fragment The new fragment to be added.
 * @param t A lambda function to configure the FragmentTransaction.
 * @param addToBackStack Whether to add the transaction to the back stack. Defaults to false.
 */
fun FragmentActivity.replaceFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    t: FragmentTransaction.() -> Unit = {},
    addToBackStack: Boolean = false,
) {
    // The check uses the same class-name tag that replace assigns below, so a fragment of that
    // class that is already present blocks the replace.
    if (supportFragmentManager.findFragmentByTag(fragment::class.java.simpleName) == null) {
        supportFragmentManager.beginTransaction().also {
            it.t()
            it.replace(containerId, fragment, fragment::class.java.simpleName)
            // The back stack entry is named after the class, not after a caller-given tag.
            if (addToBackStack) it.addToBackStack(fragment::class.java.simpleName)
            it.commit()
        }
    }
}

/**
 * Displays an overlay permission dialog.
 *
 * @param context The current context; must be a FragmentActivity.
 * @param onOpenSettings Runs after the settings screen has been opened from the dialog.
 */
fun showOverlayPermissionDialog(context: Context, onOpenSettings: () -> Unit = {}) {
    // A context that is not a FragmentActivity throws ClassCastException here, before any check.
    val activity = context as FragmentActivity
    // Showing a dialog on a finishing or destroyed activity would fail, so the request is skipped
    // then.
    if (!activity.isFinishing && !activity.isDestroyed) {
        AlertDialogCommon.Builder(context)
            .setTitle(R.string.overlay_permission_request_title)
            .setMessage(R.string.overlay_permission_request_message)
            .setNegativeButton(R.string.dialog_btn_not_now)
            .setPositiveButton(
                R.string.dialog_btn_ok,
                object : AlertDialogCommon.ButtonClickListener {
                    @RequiresApi(Build.VERSION_CODES.M)
                    override fun onClick(v: View) {
                        context.openOverlayPermissionSettings()
                        onOpenSettings()
                    }
                },
            ).show()
    }
}

/**
 * Displays an interstitial ad.
 *
 * @param callback A lambda function to be executed after the ad is closed.
 */
fun Activity.showAdThen(callback: () -> Unit) {
    // The callback is passed to the ad manager and runs only when that manager invokes it.
    InterstitialManager.getInstance().showInterstitial(this) {
        callback()
    }
}

/**
 * Finishes the activity after showing an interstitial ad.
 */
fun Activity.finishWithAd() {
    InterstitialManager.getInstance().showInterstitial(this) {
        finish()
    }
}

/**
 * Starts an activity with an optional intent configuration.
 *
 * @param options Optional bundle of activity options.
 * @param configIntent A lambda function to configure the intent.
 */
inline fun <reified A : Activity> Context.startActivityWith(
    options: Bundle? = null,
    configIntent: Intent.() -> Unit = {},
) {
    // The configuration runs after the explicit component is set, so it can add extras or flags
    // but the target class stays A.
    val intent = Intent(this, A::class.java).apply { configIntent() }
    startActivity(intent, options)
}

/**
 * Starts an activity with a specific action and an optional intent configuration.
 *
 * @param action The action to be performed by the intent.
 * @param configIntent A lambda function to configure the intent.
 */
@Throws(ActivityNotFoundException::class)
fun Context.startIntentAction(
    action: String,
    configIntent: Intent.() -> Unit = {},
) {
    val intent = Intent(action).apply { configIntent() }
    // No resolver check is made, so a missing handler surfaces as ActivityNotFoundException to the
    // caller.
    startActivity(intent)
}

/**
 * Starts the broken screen overlay service.
 *
 * @param action The type of gesture to use for the broken screen.
 * @param brokenScreen The broken screen settings.
 * @param requestPermission Runs instead of the start when the overlay permission is missing.
 * @param isReadyForBroken A lambda function to be executed when the service is ready to start.
 */
fun FragmentActivity.startBrokenScreenOverlay(
    action: GestureType,
    brokenScreen: BrokenScreen?,
    requestPermission: () -> Unit = { showOverlayPermissionDialog(this) },
    isReadyForBroken: () -> Unit = {},
) {
    // Below M nothing happens at all: no service start and no dialog.
    if (SdkVersion.getAlwaysTrue()) {
        if (Settings.canDrawOverlays(this)) {
            // The ready callback runs before the service starts and before the task is finished.
            isReadyForBroken()
            Intent(this, BrokenScreenOverlayService::class.java).apply {
                // The gesture type travels as the intent action, using its enum name.
                this.action = action.name
                putExtra("EXTRA_BROKEN_SCREEN", brokenScreen)
            }.also {
                // On O and later this must be a foreground service start, or the system refuses it
                // from the background.
                ContextCompat.startForegroundService(this, it)
            }
            // Closes every activity in this task, so the app leaves the screen and only the
            // overlay service stays.
            finishAffinity()
        } else {
            requestPermission()
        }
    }
}

/**
 * Opens the overlay permission settings for this app, falling back to the general
 * overlay settings screen.
 *
 * @throws ActivityNotFoundException If the settings activity is not found.
 */
@RequiresApi(Build.VERSION_CODES.M)
fun Context.openOverlayPermissionSettings() {
    // Opens the per-app page first; some devices lack a handler for the package URI.
    try {
        startActivity(
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName"),
            ),
        )
    } catch (e: ActivityNotFoundException) {
        // The fallback opens the general list; if this also has no handler, the exception reaches
        // the caller.
        startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
    }
}

/**
 * Stops the broken screen overlay service.
 */
fun Context.stopOverlayService() {
    Intent(this, BrokenScreenOverlayService::class.java).also {
        stopService(it)
    }
}

/**
 * Tells the user that the screen's content needs a connection.
 */
fun Activity.showNoInternetDialog() {
    if (!isFinishing && !isDestroyed) {
        AlertDialogCommon.Builder(this)
            .setTitle(app.core.AppResources.StringRes.NO_NETWORK_TITLE)
            .setMessage(app.core.AppResources.StringRes.NO_NETWORK_MESSAGE)
            .show()
    }
}

fun Context.showToast(messageId: Int) {
    android.widget.Toast.makeText(this, messageId, android.widget.Toast.LENGTH_SHORT).show()
}
