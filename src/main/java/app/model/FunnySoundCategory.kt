/*
 * Groups FunnySound items under a name and image URL; sounds defaults to empty, and title mirrors
 * name.
 */
package app.model

data class FunnySoundCategory(
    val id: Int? = -1,
    val name: String? = "",
    val imageUrl: String? = "",
    val sounds: List<FunnySound> = emptyList()
) : ScreenItem() {
    override val title: String
        get() = name.toString()

}
