/*
 * Holds a navigation option's title, icon and optional routing info. Equality, hashing and the
 * string form are all based on those three fields.
 */
package unnamed

class NavigationOptionModel protected constructor() : DefaultBaseViewModel() {
    val title: String = ""
    val icon: Int = 0
    private val routingInfo: RoutingInfo? = null

    override fun getRoutingInfo(): RoutingInfo? = routingInfo

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationOptionModel) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (routingInfo != other.routingInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + icon.hashCode()
        // A null routing info adds 0 to the hash, so two models with null routing info and equal
        // title and icon hash alike, as equals requires.
        result = 31 * result + (routingInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "NavigationOptionModel(title=$title, icon=$icon, routingInfo=$routingInfo)"
}
