package com.lanbenix.broken.screen.wallpaper.extension.view

/**
 * Outcome of loading an image and applying it, reported on the main thread.
 */
interface ImageLoadCallback {
    fun onSuccess()

    fun onFailure(error: String)
}
