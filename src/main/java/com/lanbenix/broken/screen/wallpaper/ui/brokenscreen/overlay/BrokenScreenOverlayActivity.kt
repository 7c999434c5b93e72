/*
 * Screen where the user picks how a broken-screen prank is triggered (touch or shake) and then
 * starts it as an overlay. `initViews` reads the crack type, the `BrokenScreen` and an optional
 * purchase class name from the launch intent, then loads preview and main images from Firebase
 * Storage under the crack type's folder and shows the guide and no-internet dialogs. A prank click
 * on a premium item shows `SensorWindow` and opens the purchase screen for a result. Any other
 * item stops the current overlay service and starts a new one, passing its id and crack type
 * through static setters. `onResume` stops the permission watcher service that
 * `requestOverlayPermission` starts.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion
import com.lanbenix.broken.screen.wallpaper.extension.isNetworkConnected
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.showAdThen
import com.lanbenix.broken.screen.wallpaper.extension.showOverlayPermissionDialog
import com.lanbenix.broken.screen.wallpaper.extension.startBrokenScreenOverlay
import com.lanbenix.broken.screen.wallpaper.extension.stopOverlayService
import com.lanbenix.broken.screen.wallpaper.extension.view.loadResourceId
import com.lanbenix.broken.screen.wallpaper.extension.view.loadStorageReference
import com.lanbenix.broken.screen.wallpaper.extension.view.loadStorageReferenceWithCallback
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisibleIf
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisible
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.service.BrokenScreenOverlayService
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.window.SensorWindow
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.AlertDialogCommon
import com.google.firebase.Firebase
import com.google.firebase.storage.storage
import databinding.BrokenScreenOverlayBinding
import java.util.Locale
import app.model.GestureType as BrokenAction
import app.screens.BrokenScreen
import app.model.ScreenListKind as BrokenScreenType
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R as AppResources

class BrokenScreenOverlayActivity : BaseActivity<BrokenScreenOverlayBinding, BrokenScreenOverlayViewModel>() {
    companion object Launcher {
        /**
         * A null context makes this a no-op. `configIntent` runs before `startActivity`, so
         * callers add the extras read here: `EXTRA_CRACK_TYPE`, `EXTRA_BROKEN_SCREEN` and
         * `extra_purchase_activity_class_name`.
         */
        fun launch(context: Context?, configIntent: (Intent) -> Unit) {
            context?.let {
                val intent = Intent(context, BrokenScreenOverlayActivity::class.java)
                configIntent(intent)
                context.startActivity(intent, null)
            }
        }
    }

    /**
     * When this is null, a premium prank click only shows the sensor window and launches no
     * purchase screen.
     */
    private var purchaseActivityClassName: String? = null

    override val viewModel: BrokenScreenOverlayViewModel by viewModel()
    private var brokenScreen: BrokenScreen? = null
    /**
     * Stays `BROKEN` when the extra is missing or has another type. Its `folder` prefixes every
     * Storage path built in `bindBrokenScreen`.
     */
    private var crackType: BrokenScreenType = BrokenScreenType.BROKEN

    override fun createBinding() = lazy {
        BrokenScreenOverlayBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setupViews()
        setupListeners()
        setupExtra()
        bindBrokenScreen()
        showDisableDialog()
        showPermissionRationale()
        readPurchaseActivityClass()
    }

    private fun readPurchaseActivityClass() {
        if (this@BrokenScreenOverlayActivity.intent != null) {
            purchaseActivityClassName = this@BrokenScreenOverlayActivity.intent?.getStringExtra("extra_purchase_activity_class_name")
        }
    }

    override fun onResume() {
        super.onResume()
        // Stops the watcher that `requestOverlayPermission` starts, so coming back to this screen,
        // for example from the permission settings, ends it.
        OverlayPermissionWatcherService.stop(this)
    }

    private fun bindBrokenScreen() {
        if (this@BrokenScreenOverlayActivity.intent != null) {
            // On Android 13 and later the typed overload is used. Older versions use the
            // deprecated call with a safe cast, so a value of the wrong type becomes null and
            // falls back to `BROKEN`.
            crackType = (if (SdkVersion.isAndroid13OrLater()) {
                intent.getSerializableExtra("EXTRA_CRACK_TYPE", BrokenScreenType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("EXTRA_CRACK_TYPE") as? BrokenScreenType
            }) ?: BrokenScreenType.BROKEN

            brokenScreen = (if (SdkVersion.isAndroid13OrLater()) {
                intent.getSerializableExtra("EXTRA_BROKEN_SCREEN", BrokenScreen::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("EXTRA_BROKEN_SCREEN") as? BrokenScreen
            })

            if (brokenScreen != null) {
                // A null or empty name leaves the header and title text as the layout sets them.
                brokenScreen?.name?.takeIf { it.isNotEmpty() }?.let { name ->
                    val upperName = name.uppercase(Locale.ROOT)
                    binding.header.setCenterText(upperName)
                    // The title view is only present in some layout variants
                    binding.tvTitle?.text = upperName
                }

                if (isNetworkConnected) {
                    brokenScreen?.previewName?.takeIf { it.isNotEmpty() }?.let { previewName ->
                        val ref = Firebase.storage.reference.child("${crackType.folder}/preview/$previewName")
                        binding.ivPreview.loadStorageReference(ref)
                    }
                } else {
                    // Offline, only the preview falls back to a local placeholder. The main image
                    // below is still requested from Storage whatever the network state.
                    binding.ivPreview.loadResourceId(AppResources.drawable.img_preview_placeholder)
                }

                brokenScreen?.screenName?.takeIf { it.isNotEmpty() }?.let { screenName ->
                    val ref = Firebase.storage.reference.child("${crackType.folder}/main/$screenName")
                    // Once the main image has loaded, the callback shows an ad with an empty
                    // follow-up action.
                    binding.ivPreloadBroken.loadStorageReferenceWithCallback(ref) {
                        showAdThen {}
                    }
                }

                (brokenScreen?.isPro == true && !AdUnitIds.ADS_DISABLED).let {
                        // The premium badge shows only for pro items while ads are enabled. This
                        // is the same test the prank button uses to choose the purchase path.
                        binding.ivPremium.setVisibleIf(it)
                }

            }
        }
    }

    private fun setupViews() {
        if (isNetworkConnected) {
            // Offline, the banner keeps its layout visibility. A successful purchase result makes
            // it visible later.
            binding.banner.setVisible()
        }
        binding.btnActionTouch.setActive(true)
        binding.btnActionShake.setActive(false)
    }

    private fun setupListeners() {
        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onLeftClick() {
                this@BrokenScreenOverlayActivity.finishWithAd()
            }
        })

        // Each button keeps its own timestamp, held in its listener's closure. A click counts only
        // if more than 500 ms have passed since the last click that counted. For example, clicks
        // at 1000, 1300 and 1600 ms run at 1000 and 1600 only, because 1300 − 1000 = 300 and 1600
        // − 1000 = 600.
        var lastClickTime = 0L
        binding.btnActionTouch.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTime > 500) {
                lastClickTime = elapsedRealtime
                applyAction(BrokenAction.TOUCH)
            }
        }

        var lastClickTimeShake = 0L
        binding.btnActionShake.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTimeShake > 500) {
                lastClickTimeShake = elapsedRealtime
                applyAction(BrokenAction.SHAKE)
            }
        }

        var lastClickTimeStart = 0L
        binding.btnActionPrank.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTimeStart > 500) {
                lastClickTimeStart = elapsedRealtime
                // Premium items never reach `startOverlay` from this button. They take only the
                // sensor window and purchase path.
                val isPremium = (brokenScreen?.isPro == true) && !AdUnitIds.ADS_DISABLED
                if (isPremium) {
                    SensorWindow.getInstance(this@BrokenScreenOverlayActivity).show()
                    purchaseActivityClassName?.let { className ->
                        try {
                            // If the class can't be found or the launch fails, the error is
                            // printed and swallowed. The sensor window has already been shown.
                            val intent = Intent(this@BrokenScreenOverlayActivity, Class.forName(className))
                            resultLauncher.launch(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    startOverlay()
                }
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity is started. Only `RESULT_OK` changes the UI, showing both the banner and the
     * premium badge.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            binding.banner.setVisible()
            binding.ivPremium.setVisible()
        }
    }

    private fun setupExtra() {}

    private fun showDisableDialog() {
        // The guide keeps showing on each visit while the view-model flag is true. Only the "don't
        // show again" button clears it.
        if (viewModel.isShowBrokenGuideDialog()) {
            AlertDialogCommon.Builder(this)
                .setTitle(AppResources.string.guide_title)
                .setMessage(AppResources.string.guide_message)
                .setGuideRes(AppResources.drawable.ic_guide)
                .setPositiveButton(AppResources.string.dont_show_again, object : AlertDialogCommon.ButtonClickListener {
                    override fun onClick(view: View) {
                        viewModel.setShowBrokenGuideDialog(false)
                    }
                })
                .show()
        }
    }

    private fun showPermissionRationale() {
        // Despite the method name, this shows the no-internet dialog, and only when offline.
        if (!isNetworkConnected) {
            AlertDialogCommon.Builder(this)
                .setTitle(AppResources.string.no_internet_title)
                .setMessage(AppResources.string.no_internet_message)
                .show()
        }
    }

    private fun requestOverlayPermission() {
        // The watcher starts from the dialog's callback and is stopped by `onResume`.
        showOverlayPermissionDialog(this) {
            OverlayPermissionWatcherService.start(this)
        }
    }

    private fun applyAction(action: BrokenAction) {
        // The highlight is set from `viewModel.action.value` after the update, not from `action`,
        // so the buttons follow whatever the view model stored. Any value other than `TOUCH`
        // highlights shake.
        viewModel.updateAction(action)
        if (viewModel.action.value == BrokenAction.TOUCH) {
            binding.btnActionTouch.setActive(true)
            binding.btnActionShake.setActive(false)
        } else {
            binding.btnActionShake.setActive(true)
            binding.btnActionTouch.setActive(false)
        }
    }

    private fun startOverlay() {
        // Stops any running overlay service before the new start, so the next start uses the
        // current action and screen.
        stopOverlayService()
        startBrokenScreenOverlay(
            viewModel.action.value,
            brokenScreen,
            { requestOverlayPermission() },
            {
                // Without a `BrokenScreen`, the service receives -1 as the id.
                val id = brokenScreen?.id ?: -1
                BrokenScreenOverlayService.setBrokenScreenId(id)
                BrokenScreenOverlayService.setCrackType(crackType)
            }
        )
        // Set on every non-premium prank click after the start call returns, whichever callback it
        // used.
        viewModel.setNeedToShowRate(true)
    }
}
