package com.solvenor.rollingapp.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation for theme wallpaper thumbnails: the image is scaled and cropped around its
 * centre to fill the target view.
 */
class ThumbnailTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is ThumbnailTransform

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "com.solvenor.rollingapp.utils.ThumbnailTransform"
    }
}
