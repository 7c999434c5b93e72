/*
 * Same fields as BrokenScreen; title mirrors name, and a null name gives "null".
 */
package app.model

data class WallpaperScreen(
    val id: Int? = -1,
    val name: String? = "",
    val previewName: String?="",
    val screenName: String?=""
) : ScreenItem() {
    override val title: String
        get() = name.toString()

}
