/*
 * An analytics action event with a fixed name and empty data.
 */
package unnamed

class PaymentAttemptEvent : ActionEvent {
    override val name = "PARKINGMAP_PAYMENT_ATTEMPT"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
