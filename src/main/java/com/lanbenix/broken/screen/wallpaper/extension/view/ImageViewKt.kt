/*
 * Adds ImageView extensions that hand image sources (URL strings, Uris, StorageReferences,
 * resource ids) to Glide, using the view to tie each request to its lifecycle. Some variants only
 * display the result. Others decode into a CustomTarget or attach a RequestListener so a caller's
 * lambda runs once loading ends, and two of them show an animated spinner while they wait. The two
 * setWallpaperFromUrl overloads decode a Bitmap, swapping in a bundled offline image when needed.
 * They pass it on an IO coroutine to the private setWallpaper, which maps the SetWallpaperAction
 * choice to WallpaperManager flags, and they report the result through ImageLoadCallback on the
 * main thread.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion
import com.lanbenix.broken.screen.wallpaper.extension.isNetworkConnected
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.storage.StorageReference
import core.R
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.ScreenTarget as SetWallpaperAction
import androidx.core.content.ContextCompat

/**
 * A read-write alias over getDrawable and setImageDrawable, so callers can use property syntax;
 * assigning null clears the image.
 */
var ImageView.drawable: Drawable?
    get() = getDrawable()
    set(drawable) { setImageDrawable(drawable) }

var ImageView.bitmap: Bitmap
    /**
     * The HIDDEN deprecation removes the getter from Kotlin callers, so the property is write-only
     * in Kotlin source; the throwing body runs only if the getter is reached some other way.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Property does not have a getter")
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(value) { setImageBitmap(value) }

var ImageView.imageResource: Int
    /**
     * Same write-only pattern as bitmap, taking a drawable resource id.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Property does not have a getter")
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(id: Int)  { setImageResource(id) }

/**
 * imageUrl may be null and is passed to Glide unchanged; the result is shown directly in this
 * view.
 */
fun ImageView.loadUrl(imageUrl: String?) {
    Glide.with(this).load(imageUrl).into(this)
}

fun ImageView.loadUri(uri: Uri) {
    Glide.with(this).load(uri).into(this)
}

fun ImageView.loadStorageReference(reference: StorageReference?) {
    Glide.with(this).load(reference).into(this)
}

/**
 * Decodes the reference to a Bitmap only to learn when loading ends: the ImageView just anchors
 * the Glide request, the bitmap is never set on it, and isLoadingCompleted runs on success and on
 * failure.
 */
fun ImageView.loadStorageReferenceWithCallback(
    reference: StorageReference?,
    isLoadingCompleted: () -> Unit,
) {
    Glide.with(this)
        .asBitmap()
        .load(reference)
        .into(
            object : CustomTarget<Bitmap>() {
                // Nothing keeps the bitmap, so there is nothing to release when Glide clears the
                // target.
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    isLoadingCompleted()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    isLoadingCompleted()
                }
            },
        )
}

/**
 * imageResId may be null and is handed to Glide as is.
 */
fun ImageView.loadResourceId(imageResId: Int?) {
    Glide.with(this).load(imageResId).into(this)
}

/**
 * Same completion-only pattern as loadStorageReferenceWithCallback, keyed by a URL string; the
 * view shows nothing from this load.
 */
fun ImageView.loadUrlWithCallback(
    imageUrl: String,
    isLoadingCompleted: () -> Unit,
) {
    Glide.with(this)
        .asBitmap()
        .load(imageUrl)
        .into(
            object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                // Both success and failure trigger this callback, so the caller's loading state ends.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    isLoadingCompleted()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    isLoadingCompleted()
                }
            },
        )
}

/**
 * Shows a spinning CircularProgressDrawable as the placeholder until the StorageReference loads
 * into this view, then runs isLoadingCompleted whether or not the load succeeded.
 */
fun ImageView.loadReferenceWithSpinner(
    reference: StorageReference?,
    isLoadingCompleted: () -> Unit = { },
) {
    val circularProgressDrawable =
        CircularProgressDrawable(context).apply {
            // strokeWidth and centerRadius are raw pixel values, not dp, so the spinner's
            // on-screen size changes with screen density.
            strokeWidth = 8f
            centerRadius = 30f
            setColorSchemeColors(ContextCompat.getColor(this@loadReferenceWithSpinner.context, R.color.progress_spinner))
            // Started here so it is already animating when Glide shows it as the placeholder.
            start()
        }

    Glide
        .with(this)
        .load(reference)
        .placeholder(circularProgressDrawable)
        .listener(
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false leaves failure handling to Glide, so the view still gets the
                    // normal failure treatment after the lambda runs.
                    isLoadingCompleted()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false lets Glide put the drawable into this view itself; the
                    // lambda runs just before that happens.
                    isLoadingCompleted()
                    return false
                }
            },
        ).into(this)
}

/**
 * Same as loadReferenceWithSpinner but for a nullable URL string; change the spinner styling in
 * both functions together.
 */
fun ImageView.loadUrlWithSpinner(
    imageUrl: String?,
    isLoadingCompleted: () -> Unit = { },
) {
    val circularProgressDrawable =
        CircularProgressDrawable(context).apply {
            strokeWidth = 8f
            centerRadius = 30f
            setColorSchemeColors(ContextCompat.getColor(this@loadUrlWithSpinner.context, R.color.progress_spinner))
            start()
        }

    Glide
        .with(this)
        .load(imageUrl)
        .placeholder(circularProgressDrawable)
        .listener(
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    isLoadingCompleted()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    isLoadingCompleted()
                    return false
                }
            },
        ).into(this)
}

/**
 * Decodes the image to a Bitmap without showing it, then sets it as the wallpaper chosen by action
 * and reports exactly one of onSuccess or onFailure to callback.
 */
fun ImageView.setWallpaperFromUrl(
    context: Context,
    imageUrl: String,
    action: SetWallpaperAction,
    callback: ImageLoadCallback,
) {
    Glide
        .with(this)
        .asBitmap()
        .load(
            // Falls back to the bundled image when offline
            if(context.isNetworkConnected){
                imageUrl
            }else {
                // This branch loads a drawable resource id instead of a string, so the load source
                // changes type with the network state.
                R.drawable.offline_wallpaper
            }
        )
        .into(
            object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                // A failed load sets no wallpaper and reports the failure to the callback.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback.onFailure(context.getString(R.string.set_wallpaper_failed))
                }

                // Glide calls this on the main thread, so the wallpaper write moves to
                // Dispatchers.IO and both outcomes switch back to Main before touching callback;
                // the scope is created per call and is not tied to the view's lifecycle.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // runCatching catches any exception from setWallpaper, including the
                        // IOException it throws for a non-positive flag set.
                        runCatching { setWallpaper(context, resource, action) }
                            .fold(
                                onSuccess = {
                                    withContext(Dispatchers.Main) { callback.onSuccess() }
                                },
                                onFailure = { e ->
                                    withContext(Dispatchers.Main) {
                                        // An exception without a message falls back to the generic
                                        // failure string.
                                        callback.onFailure(
                                            e.message ?: context.getString(R.string.set_wallpaper_failed),
                                        )
                                    }
                                },
                            )
                    }
                }
            },
        )
}

/**
 * A null reference is treated like having no network: with reference = null and the network up,
 * the bundled offline_wallpaper is still decoded and set.
 */
fun ImageView.setWallpaperFromUrl(
    context: Context,
    reference: StorageReference?,
    action: SetWallpaperAction,
    callback: ImageLoadCallback,
) {
    Glide
        .with(this)
        .asBitmap()
        .load(
            if (reference == null || !context.isNetworkConnected) {
                R.drawable.offline_wallpaper
            } else {
                reference
            },
        )
        .into(
            object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                // Only the fixed failure string is reported here, because no exception message is
                // available on this path.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback.onFailure(context.getString(R.string.set_wallpaper_failed))
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    CoroutineScope(Dispatchers.IO).launch {
                        runCatching { setWallpaper(context, resource, action) }
                            .fold(
                                onSuccess = {
                                    withContext(Dispatchers.Main) { callback.onSuccess() }
                                },
                                onFailure = { e ->
                                    withContext(Dispatchers.Main) {
                                        callback.onFailure(
                                            e.message ?: context.getString(R.string.set_wallpaper_failed),
                                        )
                                    }
                                },
                            )
                    }
                }
            },
        )
}

/**
 * Applies the bitmap synchronously through WallpaperManager and signals problems only by throwing;
 * both callers wrap it in runCatching on an IO coroutine.
 */
private fun setWallpaper(
    context: Context,
    bitmap: Bitmap,
    action: SetWallpaperAction,
) {
    val wallpaperManager = WallpaperManager.getInstance(context)
    // The four-argument setBitmap that takes target flags exists only from API 24, so older
    // devices use the single-argument call, which cannot choose between home and lock screen.
    if (SdkVersion.isAndroidNougatOrLater()) {
        val which = when (action) {
            // For example, HOME_SCREEN_AND_LOCK_SCREEN combines FLAG_SYSTEM (1) and FLAG_LOCK (2)
            // into 3, setting both screens in one call.
            SetWallpaperAction.HOME_SCREEN -> WallpaperManager.FLAG_SYSTEM
            SetWallpaperAction.LOCK_SCREEN -> WallpaperManager.FLAG_LOCK
            SetWallpaperAction.HOME_SCREEN_AND_LOCK_SCREEN ->
                WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
        }
        // A non-positive flag set becomes an IOException that carries the user-facing failure
        // text, which the caller then passes to onFailure as e.message.
        if (which <= 0) {
            throw IOException(context.getString(R.string.set_wallpaper_failed))
        }
        // The null crop hint applies the whole bitmap, and true allows the new wallpaper to be
        // included in backups.
        wallpaperManager.setBitmap(bitmap, null, true, which)
    } else {
        wallpaperManager.setBitmap(bitmap)
    }
}
