/*
 * Offers a choice of where to apply a wallpaper: home screen, lock screen or both. Each option
 * button reports its SetWallpaperAction to the optional listener and then dismisses the dialog,
 * while the header's back action only dismisses. The lock-screen options are shown only when
 * AppVersions.isVersionSupported() is true.
 */
package com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail.dialog

import android.os.SystemClock
import com.lanbenix.broken.screen.wallpaper.base.BaseDialog
import com.lanbenix.broken.screen.wallpaper.extension.AppVersions
import com.lanbenix.broken.screen.wallpaper.extension.view.visibleIf
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail.WallpaperScreenDetailViewModel
import app.ui.binding.HeaderTextBinding
import app.screens.SetWallpaperAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetWallpaperDialog : BaseDialog<HeaderTextBinding, WallpaperScreenDetailViewModel> {

    override val viewModel: WallpaperScreenDetailViewModel by viewModel()

    /**
     * Stays null with the no-argument constructor; then every option button only dismisses the
     * dialog.
     */
    private var onActionSetWallpaperListener: ((SetWallpaperAction) -> Unit)? = null

    constructor() : super()

    constructor(onActionSetWallpaperListener: (SetWallpaperAction) -> Unit) : super() {
        this.onActionSetWallpaperListener = onActionSetWallpaperListener
    }

    override fun createBindingLazy(): Lazy<HeaderTextBinding> {
        // Inflated on the first access of binding, not when the dialog is constructed.
        return lazy {
            HeaderTextBinding.inflate(layoutInflater)
        }
    }

    override fun setupViews() {
        bindActionClicks()
    }

    private fun bindActionClicks() {
        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickListener {
            override fun onBackClick() {
                dismiss()
            }
        })

        // Each button ignores repeated taps within 500 ms
        var lastHomeClickTime = 0L
        // The timestamps are locals captured by each listener, so each button keeps its own, and
        // all restart at zero whenever setupViews runs.
        binding.tvActionSetHomeScreen.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The gap must be strictly greater than 500: after a tap at 10,000 ms, a tap at 10,300
            // or 10,500 is ignored and one at 10,600 passes.
            if (elapsedRealtime - lastHomeClickTime > 500L) {
                lastHomeClickTime = elapsedRealtime
                onActionSetWallpaperListener?.invoke(SetWallpaperAction.HOME_SCREEN)
                dismiss()
            }
        }
        // Visibility is decided once, at setup, and the click listener below is attached even when
        // the button is hidden.
        binding.tvActionSetLockScreen.visibleIf(AppVersions.isVersionSupported())
        var lastLockClickTime = 0L
        binding.tvActionSetLockScreen.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastLockClickTime > 500L) {
                lastLockClickTime = elapsedRealtime
                onActionSetWallpaperListener?.invoke(SetWallpaperAction.LOCK_SCREEN)
                dismiss()
            }
        }
        binding.tvActionSetHomeAndLockScreen.visibleIf(AppVersions.isVersionSupported())
        var lastHomeAndLockClickTime = 0L
        binding.tvActionSetHomeAndLockScreen.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastHomeAndLockClickTime > 500L) {
                lastHomeAndLockClickTime = elapsedRealtime
                onActionSetWallpaperListener?.invoke(SetWallpaperAction.HOME_SCREEN_AND_LOCK_SCREEN)
                dismiss()
            }
        }
    }
}
