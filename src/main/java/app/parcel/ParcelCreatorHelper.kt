/*
 * Finds a Parcelable class's static CREATOR by reflection and throws IllegalArgumentException when
 * the field holds no Parcelable.Creator.
 */
package app.parcel

import android.os.Parcelable

inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
    val field: java.lang.reflect.Field = T::class.java.getDeclaredField("CREATOR")
    val value = field[null]
    val creator = value as? Parcelable.Creator<T>

    return creator
        ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
