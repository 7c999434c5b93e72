/*
 * Shows one wallpaper passed in the launching intent and lets the user apply it to a chosen screen
 * target. initViews reads the wallpaper into the `wallpaper` field and previews its image, from
 * Firebase Storage when online or from a bundled drawable when offline. When offline, initViews
 * also raises a no-network alert. Tapping apply opens a dialog whose chosen ScreenTarget flows
 * into setWallpaper. setWallpaper rebuilds the same storage reference used for the preview and
 * reports the result through callbacks that hide the loading state and toast.
 */
package com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail

import android.content.Context
import android.content.Intent
import app.binding.ItemHeaderCardBinding
import app.core.AppResources
import app.model.ScreenTarget
import app.screens.WallpaperScreen
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.isNetworkConnected
import com.lanbenix.broken.screen.wallpaper.extension.showAdThen
import com.lanbenix.broken.screen.wallpaper.extension.showToast
import com.lanbenix.broken.screen.wallpaper.extension.view.ImageLoadCallback
import com.lanbenix.broken.screen.wallpaper.extension.view.loadResourceId
import com.lanbenix.broken.screen.wallpaper.extension.view.loadStorageReference
import com.lanbenix.broken.screen.wallpaper.extension.view.setWallpaperFromUrl
import com.lanbenix.languagepicker.extensions.setSingleClick
import com.google.firebase.Firebase
import com.google.firebase.storage.storage
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.AlertDialogCommon
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail.dialog.DialogActionSetWallpaper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class WallpaperScreenDetailActivity :
    BaseActivity<ItemHeaderCardBinding, WallpaperScreenDetailViewModel>() {
    override val viewModel by viewModel<WallpaperScreenDetailViewModel>()

    private var wallpaper: WallpaperScreen? = null

    companion object {
        /**
         * A null context makes this a no-op. The caller's lambda runs on the new Intent, so it can
         * add the EXTRA_WALLPAPER_SCREEN extra this activity reads.
         */
        fun start(context: Context?, configIntent: Intent.() -> Unit) {
            if (context == null) return
            val intent = Intent(context, WallpaperScreenDetailActivity::class.java)
            intent.configIntent()
            context.startActivity(intent, null)
        }
    }

    override fun createBinding(): Lazy<ItemHeaderCardBinding> = lazy {
        ItemHeaderCardBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        initLayout()
        initListeners()
        initAds()

        loadWallpaperFromIntent()
        showSetWallpaperDialog()
    }

    private fun loadWallpaperFromIntent() {
        val data = intent ?: return
        // Android 13 and later use the typed getSerializableExtra overload. Older versions use the
        // untyped one with a safe cast, so an extra of another type gives null instead of
        // throwing.
        wallpaper = if (SdkVersion.isAndroid13OrLater()) {
            data.getSerializableExtra("EXTRA_WALLPAPER_SCREEN", WallpaperScreen::class.java)
        } else {
            data.getSerializableExtra("EXTRA_WALLPAPER_SCREEN") as? WallpaperScreen
        }
        // With no wallpaper extra, the header text and image keep their layout defaults.
        wallpaper ?: return

        // A null or empty name leaves the header's existing centre text in place.
        if (!wallpaper?.name.isNullOrEmpty()) {
            binding.header.setCenterText(wallpaper?.name.orEmpty())
        }
        // Offline, the placeholder drawable is shown instead of the stored image; online with no
        // screen name nothing is loaded.
        if (this.isNetworkConnected) {
            val reference = imageReference()
            if (reference != null) {
                binding.ivBroken.loadStorageReference(reference)
            }
        } else {
            binding.ivBroken.loadResourceId(com.solvenor.rollingapp.R.drawable.offline_wallpaper)
        }

    }

    private fun initListeners() {
        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onLeftClick() {
                finishWithAd()
            }
        })

        binding.btnActionApply.setSingleClick {
            // The dialog hands back the chosen ScreenTarget. Loading is shown before the coroutine
            // starts and stays up until a callback or the else branch in setWallpaper hides it.
            DialogActionSetWallpaper { action ->
                showLoading()
                // Glide starts its load on the main thread and sets the wallpaper off it
                CoroutineScope(Dispatchers.Main).launch {
                    setWallpaper(action)
                    // This runs whatever the load callbacks later report, so the rate flag is set
                    // even when applying fails.
                    viewModel.setNeedToShowRate(true)
                }
            }.show(supportFragmentManager, DialogActionSetWallpaper::class.java.name)
        }
    }

    private fun initAds() {

    }

    private fun initLayout() {

    }

    private fun setWallpaper(target: ScreenTarget) {
        val reference = imageReference()
        // Proceeds when the image exists or when offline; offline, the bundled image is used.
        if (reference != null || !isNetworkConnected) {
            binding.ivBroken.setWallpaperFromUrl(
                this,
                reference = reference,
                action = target,
                callback = object : ImageLoadCallback {
                    override fun onSuccess() {
                        // The success callback can arrive after the user has left, so the ad and
                        // toast only run while the activity is alive. The toast is the block
                        // handed to showAdThen.
                        if (!isFinishing && !isDestroyed) {
                            hideLoading()
                            runOnUiThread {
                                showAdThen {
                                    showToast(AppResources.StringRes.SET_WALLPAPER_SUCCESS)
                                }
                            }
                        }
                    }

                    // Failure skips the finishing check and hides loading and shows the error
                    // toast on the UI thread.
                    override fun onFailure(error: String) {
                        runOnUiThread {
                            hideLoading()
                            showToast(AppResources.StringRes.SET_WALLPAPER_FAILED)
                        }
                    }

                }
            )
        } else {
            // Online with no usable screen name, nothing is applied and loading is hidden without
            // any message.
            hideLoading()
        }
    }

    /**
     * The wallpaper's image in Storage: wallpaper_images_new/main/<screen name>.
     */
    private fun imageReference() = wallpaper?.screenName?.takeIf { it.isNotEmpty() }?.let {
        // This is null when the wallpaper or its screenName is missing or empty, and both the
        // preview and setWallpaper treat null as "no stored image".
        Firebase.storage.reference.child("wallpaper_images_new/main/$it")
    }

    private fun showDialogSetWallpaperSucceed() {
        // The alert is launched in a new Main-dispatcher scope that is not tied to the activity's
        // lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            AlertDialogCommon.Builder(this@WallpaperScreenDetailActivity)
                .setTitle(AppResources.StringRes.SET_WALLPAPER_SUCCESS_TITLE)
                .setMessage(AppResources.StringRes.SET_WALLPAPER_SUCCESS)
                .show()
        }
    }

    private fun showSetWallpaperDialog() {
        // Only shown when offline and the activity is still alive. The alert informs the user but
        // does not stop the offline apply path.
        if (!isNetworkConnected && !isFinishing && !isDestroyed) {
            AlertDialogCommon.Builder(this)
                .setTitle(AppResources.StringRes.NO_NETWORK_TITLE)
                .setMessage(AppResources.StringRes.NO_NETWORK_MESSAGE)
                .show()
        }
    }
}
