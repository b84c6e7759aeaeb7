/*
 * Holds an icon int, a title and RoutingInfo on top of UtilityBase.
 */
package unnamed

class NavigationInstruction(
    val icon: Int,
    val title: String,
    val routingInfo: RoutingInfo,
) : UtilityBase()
