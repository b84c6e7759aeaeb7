package unnamed

import androidx.annotation.DrawableRes

/**
 * An item of the extended floating action button's menu: a small button with [icon] and [title];
 * a tap on it reports [tag].
 */
data class FabItem(
    @DrawableRes val icon: Int,
    val title: String?,
    val tag: String?,
    val keepOriginalIconColor: Boolean = false,
)
