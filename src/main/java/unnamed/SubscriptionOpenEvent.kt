/*
 * Analytics action event named SUBSCRIPTION_OPEN that carries an EmptyEventData instance as its
 * data.
 */
package unnamed

class SubscriptionOpenEvent : ActionEvent {
    override val name: String get() = "SUBSCRIPTION_OPEN"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
