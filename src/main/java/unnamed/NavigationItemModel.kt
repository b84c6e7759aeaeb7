/*
 * Holds one navigation entry's display data; only routingInfo can change after construction.
 */
package unnamed

data class NavigationItemModel(
    val title: String,
    val icon: Int,
    val hideDivider: kotlin.Boolean = false,
    var routingInfo: RoutingInfo? = null,
    val isEsb: Boolean = false,
) : BaseNavigationItem()
