/*
 * Holds a header's title and optional action text, and returns its privately stored routing info.
 */
package unnamed

data class ActiveProductsHeaderModel(
    val title: String,
    val actionTextString: String?,
    private var routingInfo: RoutingInfo?
) : ViewModelBase() {

    override fun getRoutingInfo(): RoutingInfo? {
        return routingInfo
    }

}
