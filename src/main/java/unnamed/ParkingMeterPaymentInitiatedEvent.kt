/*
 * Parameterless analytics action event named PARKINGMETER_PAYMENT_INITIATED.
 */
package unnamed

class ParkingMeterPaymentInitiatedEvent : ActionEvent {
    override val name: String = "PARKINGMETER_PAYMENT_INITIATED"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
