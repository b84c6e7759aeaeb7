/*
 * A list item holding a session view model, its card content and optional routing info; equality
 * and hashing cover all three fields, so items built from equal parts match.
 */
package unnamed

class ActiveProductItem(
    val viewModel: SessionItem,
    val cardConfig: CardContent,
    private var routingInfo: RoutingInfo?
) : ViewModelBase() {

    override fun getRoutingInfo() = routingInfo

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveProductItem) return false

        if (viewModel != other.viewModel) return false
        if (cardConfig != other.cardConfig) return false
        if (routingInfo != other.routingInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = viewModel.hashCode()
        result = 31 * result + cardConfig.hashCode()
        // A null routing info adds 0, so such items still hash consistently with equals.
        result = 31 * result + (routingInfo?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "ActiveProductItemModel(viewModel=$viewModel, cardConfig=$cardConfig, routingInfo=$routingInfo)"
    }
}
