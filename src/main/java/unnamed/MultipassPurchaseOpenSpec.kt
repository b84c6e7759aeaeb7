package unnamed

/**
 * Filter option with a fixed name and no analytics parameters, sent when a multipass purchase is
 * opened from the active products.
 */
class MultipassPurchaseOpenSpec : ActionEvent {
    override val name: String
        get() = "MULTIPASS_PURCHASE_OPEN"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
