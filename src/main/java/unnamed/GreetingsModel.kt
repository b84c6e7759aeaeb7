package unnamed

/**
 * The greeting row at the top of home; tapping it follows its routing.
 */
data class GreetingsModel(val text: String, private val routingInfo: RoutingInfo?) : BaseViewModel() {
    override fun getRoutingInfo(): RoutingInfo? = routingInfo
}
