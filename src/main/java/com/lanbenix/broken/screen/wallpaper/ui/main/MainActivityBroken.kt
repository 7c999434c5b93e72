/*
 * Home screen activity that sends the user to each feature screen. Its initViews override wires
 * click listeners on the binding's tiles and header, asks for the notification permission on
 * Android 13 and later, and may forward straight to the broken-screen list. That forward happens
 * only when the launching intent carries the splash flag and the overlay service is running. The
 * flag is then removed from the intent, so a later check on the same intent does not forward
 * again. The layout binding is built lazily in createBinding, and the view model comes from Koin.
 */
package com.lanbenix.broken.screen.wallpaper.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.HomeBinding
import app.core.AppResources
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.hasPermission
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.list.BrokenScreenListActivity
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.ElectricActivity
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.service.BrokenScreenOverlayService
import com.lanbenix.broken.screen.wallpaper.ui.funnysound.list.FunnySoundListActivity
import com.lanbenix.broken.screen.wallpaper.ui.liedetector.LieDetectorActivity
import com.lanbenix.broken.screen.wallpaper.ui.settings.SettingsActivity
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.AlertDialogCommon
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.list.WallpaperScreenListActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

@SuppressLint("CustomSplashScreen")
class MainActivityBroken : BaseActivity<HomeBinding, MainViewModel>() {

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the activity reaches STARTED. The grant result is only printed to standard output and
     * changes nothing else.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                println(getString(AppResources.StringRes.permissionGranted))
            } else {
                println(getString(AppResources.StringRes.permissionDenied))
            }
        }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request entirely.
        if (SdkVersion.isAndroid13OrLater()) {
            if (hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                println(getString(AppResources.StringRes.permissionAlreadyGranted))
            } else {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Each listener ignores clicks that come within 500 ms of the previous accepted one.
    private fun setupClickListeners() {
        binding.ivBrokenScreen.setOnClickListener(
            object : View.OnClickListener {
                // Each listener keeps its own lastClickTime, so the debounce is per tile, not
                // shared across tiles. Starting at 0 lets the first click pass, because
                // elapsedRealtime counts from boot. Example: a click accepted at 10,000 ms means a
                // click at 10,400 is dropped (400 ≤ 500), and one at 10,501 opens the screen. A
                // dropped click does not move lastClickTime.
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    val current = SystemClock.elapsedRealtime()
                    if (current - lastClickTime <= 500L) return
                    lastClickTime = current
                    // Only this tile and the splash forward add the paywall class extra, which
                    // names the yearly purchase screen.
                    BrokenScreenListActivity.start(this@MainActivityBroken) {
                        putExtra(EXTRA_PURCHASE_ACTIVITY_CLASS_NAME, ProPurchaseYearlyActivity::class.java.name)
                    }
                }
            }
        )

        binding.itemWallpaper.setOnClickListener(
            object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    val current = SystemClock.elapsedRealtime()
                    if (current - lastClickTime <= 500L) return
                    lastClickTime = current
                    WallpaperScreenListActivity.launch(this@MainActivityBroken) {}
                }
            }
        )

        binding.itemElectric.setOnClickListener(
            object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    val current = SystemClock.elapsedRealtime()
                    if (current - lastClickTime <= 500L) return
                    lastClickTime = current
                    ElectricActivity.launch(this@MainActivityBroken) {}
                }
            }
        )

        binding.itemFunnySound.setOnClickListener(
            object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    val current = SystemClock.elapsedRealtime()
                    if (current - lastClickTime <= 500L) return
                    lastClickTime = current
                    FunnySoundListActivity.start(this@MainActivityBroken) {}
                }
            }
        )

        binding.itemLieDetector.setOnClickListener(
            object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    val current = SystemClock.elapsedRealtime()
                    if (current - lastClickTime <= 500L) return
                    lastClickTime = current
                    LieDetectorActivity.start(this@MainActivityBroken) {}
                }
            }
        )

        // Header callbacks have no debounce. The left button closes the activity through
        // finishWithAd, and the previous button does nothing.
        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onLeftClick() {
                finishWithAd()
            }

            override fun onPreviousClick() {

            }

            override fun onRightClick() {
                SettingsActivity.start(this@MainActivityBroken) {}
            }
        })
    }

    /**
     * Runs at most once per intent, because the flag is removed after a successful forward.
     */
    private fun openBrokenScreenListIfNeeded() {
        // A missing intent or a missing extra both count as false.
        val isOpenMainFromSplash =
            intent?.getBooleanExtra("IS_OPEN_MAIN_FROM_SPLASH", false) ?: false
        // Both conditions are required: a splash launch with no running overlay service stays on
        // this screen.
        if (isOpenMainFromSplash && BrokenScreenOverlayService.isRunning()) {
            BrokenScreenListActivity.start(this) {
                putExtra(EXTRA_PURCHASE_ACTIVITY_CLASS_NAME, ProPurchaseYearlyActivity::class.java.name)
            }
            intent?.removeExtra("IS_OPEN_MAIN_FROM_SPLASH")
        }
    }

    /**
     * Builds a two-button dialog. Only the positive button finishes the activity, and the negative
     * button is given a label but no listener.
     */
    private fun showExitDialog() {
        (AlertDialogCommon.Builder(this))
            .setTitle(AppResources.StringRes.exit)
            .setMessage(AppResources.StringRes.exitMessage)
            .setPositiveButton(AppResources.StringRes.exit, object : AlertDialogCommon.ButtonClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
            .setNegativeButton(AppResources.StringRes.cancel)
            .show()
    }

    /**
     * Listeners are wired before the permission request and the possible forward, so the screen is
     * usable when the user returns to it.
     */
    override fun initViews() {
        setupClickListeners()

        // ask for notification permission
        requestNotificationPermission()

        openBrokenScreenListIfNeeded()
    }

    companion object {
        /** The list and the crack screens read the paywall's class from this extra. */
        private const val EXTRA_PURCHASE_ACTIVITY_CLASS_NAME = "extra_purchase_activity_class_name"

        /**
         * A null context makes this a silent no-op. configIntent can add extras or flags to the
         * intent before it is started.
         */
        fun launch(context: Context?, configIntent: (Intent) -> Unit) {
            if (context == null) return
            val intent = Intent(context, MainActivityBroken::class.java)
            configIntent(intent)
            // Passing null as the options bundle starts the activity with default options.
            context.startActivity(intent, null)
        }
    }

    /**
     * The lazy wrapper delays inflation until the binding is first read, when layoutInflater is
     * available from the activity.
     */
    override fun createBinding(): Lazy<HomeBinding> {
        return lazy {
            HomeBinding.inflate(layoutInflater)
        }
    }

    /**
     * Resolved through Koin on first access.
     */
    override val viewModel: MainViewModel by viewModel()


}
