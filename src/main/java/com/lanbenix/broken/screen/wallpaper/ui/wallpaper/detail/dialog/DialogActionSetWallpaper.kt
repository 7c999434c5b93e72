/*
 * Shows a sheet of choices for where to apply a wallpaper: home screen, lock screen, or both. A
 * tap on a choice passes the matching ScreenTarget to the listener given at construction, then
 * dismisses the sheet. The lock-screen and both-screens choices are visible only on Nougat or
 * later.
 */
package com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail.dialog

import android.os.SystemClock
import app.binding.HeaderFourTextBinding
import app.model.ScreenTarget
import com.lanbenix.broken.screen.wallpaper.base.BaseBindingFragment
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisibleIf
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail.WallpaperScreenDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DialogActionSetWallpaper() : BaseBindingFragment<HeaderFourTextBinding, WallpaperScreenDetailViewModel>() {
    private var actionListener: ((ScreenTarget) -> Unit)? = null
    /**
     * Koin resolves this lazily; getViewModel hands it to the base class.
     */
    private val detailViewModel: WallpaperScreenDetailViewModel by viewModel()

    /**
     * With the no-argument constructor, as used when the framework recreates a fragment,
     * actionListener stays null and taps only dismiss.
     */
    constructor(onActionSetWallpaperListener: (ScreenTarget) -> Unit) : this() {
        this.actionListener = onActionSetWallpaperListener
    }

    override fun onBindingReady() {
        setupClickListeners()
    }

    override fun bindingLazy(): Lazy<HeaderFourTextBinding> {
        // Inflation waits until binding is first read.
        return lazy { HeaderFourTextBinding.inflate(layoutInflater) }
    }

    override fun getViewModel() = detailViewModel

    private fun setupClickListeners() {
        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onRightClick() {
                dismiss()
            }
        })

        // Each action ignores repeated taps within 500 ms
        var lastHomeClickTime = 0L
        binding.tvActionSetHomeScreen.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // The first tap always passes because elapsed time since boot far exceeds 500; a tap
            // at 10,000 ms followed by one at 10,300 ms drops the second.
            if (now - lastHomeClickTime > 500L) {
                lastHomeClickTime = now
                actionListener?.invoke(ScreenTarget.HOME_SCREEN)
                dismiss()
            }
        }

        // Below Nougat, this choice and the both-screens choice are hidden, leaving only home
        // screen.
        binding.tvActionSetLockScreen.setVisibleIf(SdkVersion.isAndroidNougatOrLater())
        var lastLockClickTime = 0L
        binding.tvActionSetLockScreen.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastLockClickTime > 500L) {
                lastLockClickTime = now
                actionListener?.invoke(ScreenTarget.LOCK_SCREEN)
                dismiss()
            }
        }

        binding.tvActionSetHomeAndLockScreen.setVisibleIf(SdkVersion.isAndroidNougatOrLater())
        var lastBothClickTime = 0L
        binding.tvActionSetHomeAndLockScreen.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastBothClickTime > 500L) {
                lastBothClickTime = now
                actionListener?.invoke(ScreenTarget.HOME_SCREEN_AND_LOCK_SCREEN)
                dismiss()
            }
        }
    }
}
