package unnamed

/**
 * The header row over the passes: its title, an icon and the theme attribute that tints it.
 */
data class HeaderModel(val text: String?, val iconResId: Int, val tintAttrId: Int) : DurationListItemModel()
