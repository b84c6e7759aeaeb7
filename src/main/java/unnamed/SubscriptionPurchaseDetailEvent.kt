package unnamed

/**
 * A plan picked on the subscriptions map: the park and the product chosen (name, id, prices).
 */
class SubscriptionPurchaseDetailEvent(
    override val data: AnalyticsParamsProvider
) : ActionEvent {
    override val name: String
        get() = "SUBSCRIPTION_PURCHASE_DETAIL"
}
