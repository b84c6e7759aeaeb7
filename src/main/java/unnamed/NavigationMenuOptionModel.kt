/*
 * Holds a navigation menu entry's title, drawable icon and optional routing info, which
 * getRoutingInfo returns as stored.
 */
package unnamed

import androidx.annotation.DrawableRes

data class NavigationMenuOptionModel(
    val title: String,
    @DrawableRes val icon: Int,
    private var routingInfo: RoutingInfo?
) : DefaultBaseViewModel() {

    override fun getRoutingInfo(): RoutingInfo? = routingInfo
}
