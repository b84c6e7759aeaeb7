/*
 * Holds a menu entry's title, description, icon resource and optional routing info, with value
 * equality over all four fields.
 */
package unnamed

class MenuFeaturedModel(
        val title: String,
        val description: String,
        val icon: Int,
        private var routingInfo: RoutingInfo?) : DefaultBaseViewModel() {

    override fun getRoutingInfo(): RoutingInfo? {
        return routingInfo
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuFeaturedModel) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (icon != other.icon) return false
        if (routingInfo != other.routingInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + icon
        // A null routingInfo counts as 0, which keeps the hash consistent with equals.
        result = 31 * result + (routingInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NavigationMenuFeaturedOptionModel(title=$title, description=$description, icon=$icon, routingInfo=$routingInfo)"
    }
}
