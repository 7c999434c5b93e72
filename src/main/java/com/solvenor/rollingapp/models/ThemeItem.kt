/*
 * Holds one theme's catalogue data, with a default for every field, and derives an asset
 * qualifier, a category and a display download count from it.
 */
package com.solvenor.rollingapp.models

data class ThemeItem(
    val id: String = "",
    val name: String = "",
    val designer: String = "",
    val folder: String = "",
    val thumbnail: String = "",
    val liveThumbnail: String? = null,
    val iconPreview: String = "",
    val zipName: String = "",
    val isNew: Boolean = false,
    val isNewest:Boolean? = false,
    var downloads: Int = 0,
    val tag: Set<String>? = setOf()
) {
    /**
     * For folder "a/b/c" this returns "b"; any path that does not split into exactly three parts
     * falls back to "neon".
     */
    fun getAssetQualifier(): String {
        return folder.split("/")
            .takeIf { it.size == 3 }
            ?.get(1)
            ?: "neon"
    }

    fun getCategory(): String {
        return folder.split("/")
            .takeIf { it.size == 3 }
            ?.last()
            ?: "cyberpunk"
    }

    fun getNumberDownloads(): String {
        // 250 downloads shows "1250", and 1500 shows "1500"; exactly 1000 is not above the
        // threshold, so it shows "2000".
        return if (downloads>1000) downloads.toString() else (downloads + COUNT_DOWNLOAD_DEFAULT).toString()
    }

    companion object{
        const val COUNT_DOWNLOAD_DEFAULT = 1000
    }
}
