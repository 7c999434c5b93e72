/*
 * Gson-mapped icon; isSelected sits outside the constructor, so equals, hashCode and copy ignore
 * it.
 */
package com.lanbenix.lededge.models

import com.google.gson.annotations.SerializedName

data class Icon(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("size")
    var size: Int,
    @SerializedName("paths")
    var paths: ArrayList<Paths> = arrayListOf()
) {
    var isSelected = false
}
