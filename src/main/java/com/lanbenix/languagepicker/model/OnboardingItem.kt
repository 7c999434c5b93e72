/*
 * Carries one onboarding page's title, description and image resource id through a Parcel.
 * writeToParcel writes the three fields, and ParcelCreator reads them back in the same order.
 */
package com.lanbenix.languagepicker.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingItem(
    var title: String,
    var description: String,
    var screenImg: Int,
) : Parcelable {

    class ParcelCreator : Parcelable.Creator<OnboardingItem> {
        override fun createFromParcel(parcel: Parcel): OnboardingItem {
            // Reads must follow the order used in writeToParcel: two strings, then one int.
            return OnboardingItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OnboardingItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        writeInt(screenImg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingItem> = ParcelCreator()
    }

}
