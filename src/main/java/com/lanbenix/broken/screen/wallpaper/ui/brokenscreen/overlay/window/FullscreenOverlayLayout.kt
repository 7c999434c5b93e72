package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.window

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the full-screen overlay window that shows the crack image.
 */
class FullscreenOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
