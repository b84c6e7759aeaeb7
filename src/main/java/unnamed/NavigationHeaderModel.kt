package unnamed

import androidx.annotation.DrawableRes

/**
 * A section header; the action text wins over the action icon when both are set.
 */
data class NavigationHeaderModel(
    val title: String?,
    val actionText: String? = null,
    @DrawableRes val actionIconRes: Int? = null
) : BaseViewModel()
