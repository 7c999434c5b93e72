package com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail

import android.content.Context
import android.content.Intent
import app.binding.ItemHeaderCardBinding
import app.core.AppResources
import app.model.ScreenTarget
import app.model.WallpaperScreen
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.isNetworkConnected
import com.lanbenix.broken.screen.wallpaper.extension.showAdThen
import com.lanbenix.broken.screen.wallpaper.extension.showToast
import com.lanbenix.broken.screen.wallpaper.extension.view.ImageLoadCallback
import com.lanbenix.broken.screen.wallpaper.extension.view.loadImageResource
import com.lanbenix.broken.screen.wallpaper.extension.view.loadImageTarget
import com.lanbenix.broken.screen.wallpaper.extension.view.loadImageUrl
import com.lanbenix.broken.screen.wallpaper.extension.view.setSingleClick
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.AlertDialogCommon
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail.dialog.DialogActionSetWallpaper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen that shows one WallpaperScreen passed in the launching intent and lets the user apply it
 * to a ScreenTarget chosen in a dialog.
 */
class WallpaperScreenDetailActivity :
    BaseActivity<ItemHeaderCardBinding, WallpaperScreenDetailViewModel>() {
    private val viewModel by viewModel<WallpaperScreenDetailViewModel>()

    private var wallpaper: WallpaperScreen? = null

    companion object {
        /**
         * Does nothing when context is null; configIntent runs on the new intent before launch, so
         * callers put the wallpaper extra there.
         */
        fun start(context: Context?, configIntent: Intent.() -> Unit) {
            if (context == null) return
            val intent = Intent(context, WallpaperScreenDetailActivity::class.java)
            intent.configIntent()
            context.startActivity(intent, null)
        }
    }

    override fun createLazyBinding(): Lazy<ItemHeaderCardBinding> = lazy {
        ItemHeaderCardBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): WallpaperScreenDetailViewModel = viewModel

    override fun initComponents() {
        initLayout()
        initListeners()
        initAds()

        // Runs after listeners are wired, so the apply button exists even when the intent carries
        // no wallpaper.
        loadWallpaperFromIntent()
        showSetWallpaperDialog()
    }

    private fun loadWallpaperFromIntent() {
        val data = intent ?: return
        // The typed getSerializableExtra overload exists only from Tiramisu; older releases use
        // the untyped call plus a safe cast.
        wallpaper = if (SdkVersion.isAndroid13OrLater()) {
            data.getSerializableExtra("EXTRA_WALLPAPER_SCREEN", WallpaperScreen::class.java)
        } else {
            data.getSerializableExtra("EXTRA_WALLPAPER_SCREEN") as? WallpaperScreen
        }
        // Without a wallpaper the header and image are left untouched.
        wallpaper ?: return

        if (!wallpaper?.name.isNullOrEmpty()) {
            binding.header.setCenterText(wallpaper?.name.orEmpty())
        }
        // Offline, the placeholder drawable is shown instead of the remote image; online with an
        // empty URL nothing is loaded.
        if (this.isNetworkConnected()) {
            val url = wallpaper?.imageUrl
            if (!url.isNullOrEmpty()) {
                binding.ivBroken.loadImageUrl(url)
            }
        } else {
            binding.ivBroken.loadImageResource(AppResources.DrawableRes.BROKEN_SCREEN_PLACEHOLDER)
        }

    }

    private fun initListeners() {
        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onLeftClick() {
                finishWithAd()
            }
        })

        binding.btnActionApply.setSingleClick {
            DialogActionSetWallpaper { action ->
                showLoading()
                // Applies the wallpaper off the main thread
                CoroutineScope(Dispatchers.IO).launch {
                    setWallpaper(action)
                    // Set to true after setWallpaper returns, whether or not the apply later
                    // succeeds.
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
        val url = wallpaper?.imageUrl
        // Proceeds when a URL exists or when offline; offline with no URL, the empty string is
        // passed as imageUrl.
        if (url.isNullOrEmpty().not() || !isNetworkConnected()) {
            binding.ivBroken.loadImageTarget(
                this,
                imageUrl = url.orEmpty(),
                target = target,
                onLoadImageCallback = object : ImageLoadCallback {
                    override fun onSuccess() {
                        // The callback can arrive after the screen is closing, so UI work is
                        // skipped then.
                        if (!isFinishing && !isDestroyed) {
                            hideLoading()
                            runOnUiThread {
                                // The success toast waits until showAdThen finishes.
                                showAdThen {
                                    showToast(AppResources.StringRes.SET_WALLPAPER_SUCCESS)
                                }
                            }
                        }
                    }

                    override fun onFailure(error: String) {
                        runOnUiThread {
                            showToast(AppResources.StringRes.SET_WALLPAPER_FAILED)
                        }
                    }

                }
            )
        }
    }

    private fun showDialogSetWallpaperSucceed() {
        CoroutineScope(Dispatchers.Main).launch {
            AlertDialogCommon.Builder(this@WallpaperScreenDetailActivity)
                .setTitle(AppResources.StringRes.SET_WALLPAPER_SUCCESS_TITLE)
                .setMessage(AppResources.StringRes.SET_WALLPAPER_SUCCESS)
                .show()
        }
    }

    private fun showSetWallpaperDialog() {
        // Shown only when offline and the activity is still alive, since a dialog on a finishing
        // activity cannot attach.
        if (!isNetworkConnected() && !isFinishing && !isDestroyed) {
            AlertDialogCommon.Builder(this)
                .setTitle(AppResources.StringRes.NO_NETWORK_TITLE)
                .setMessage(AppResources.StringRes.NO_NETWORK_MESSAGE)
                .show()
        }
    }
}
