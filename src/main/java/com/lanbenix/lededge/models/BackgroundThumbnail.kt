/*
 * Carries a background entry's video lists, folder names, thumbnail and optional image Uri between
 * Android components by writing them to a Parcel and rebuilding them through CREATOR.
 */
package com.lanbenix.lededge.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class BackgroundThumbnail(
    val video: List<String>,
    val video_thumbnail: List<String>,
    val folder: String,
    val name: String,
    val thumbnail: String,
    val thumbnail_folder: String,
    var image_url: Uri? = null,
) : Parcelable {


    /**
     * Write order here must match the read order in Creator.createFromParcel exactly, because
     * Parcel values are read back by position, not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(video)
        parcel.writeStringList(video_thumbnail)
        parcel.writeString(folder)
        parcel.writeString(name)
        parcel.writeString(thumbnail)
        parcel.writeString(thumbnail_folder)
        parcel.writeParcelable(image_url, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BackgroundThumbnail> {
        override fun createFromParcel(parcel: Parcel): BackgroundThumbnail {
            // Each !! throws if a list or string comes back null; writeToParcel only writes
            // non-null values for these fields, so a parcel it produced fills them all.
            return BackgroundThumbnail(
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(BackgroundThumbnail::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<BackgroundThumbnail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundThumbnail> = Creator()
    }
}
