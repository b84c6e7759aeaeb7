package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A menu entry as MenuBuilder builds it from the remote-config section keys.
 */
data class MenuItemModel(
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int?,
    @DrawableRes val drawableId: Int,
    val routingInfo: RoutingInfo
)
