/*
 * Analytics action event named SUBSCRIPTION_PURCHASE that carries empty event data.
 */
package unnamed

class SubscriptionPurchaseStep : ActionEvent {

    override val data: AnalyticsParamsProvider = EmptyEventData()

    override val name: String
        get() = "SUBSCRIPTION_PURCHASE"
}
