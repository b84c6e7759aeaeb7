package unnamed

/**
 * The secondary action button row of home's navigation items; tapping it follows its routing.
 */
data class SecondaryButtonModel(val title: String, private val routingInfo: RoutingInfo?) : DefaultsBase() {
    override fun getRoutingInfo(): RoutingInfo? = routingInfo
}
