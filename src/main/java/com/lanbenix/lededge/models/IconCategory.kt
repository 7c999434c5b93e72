/*
 * Gson-mapped icon group; isSelected is outside the constructor, so equals, hashCode and copy skip
 * it.
 */
package com.lanbenix.lededge.models

import com.google.gson.annotations.SerializedName

data class IconCategory(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icons")
    var icons: ArrayList<Icon> = arrayListOf()
) {
    var isSelected = false
}
