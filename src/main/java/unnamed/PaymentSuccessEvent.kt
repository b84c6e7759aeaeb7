/*
 * Analytics action event with a fixed name and empty parameter data.
 */
package unnamed

class PaymentSuccessEvent : ActionEvent {
    override val name = "PARKINGMAP_PAYMENT_SUCCESS"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
