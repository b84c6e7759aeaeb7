/*
 * Event named PARKINGMETER_OPENED_PAYMENT_METHODS with a fresh ParkingActiveSubscriptionData
 * payload.
 */
package unnamed

class ParkingMeterOpenedPaymentMethods : NamedData {
    override val name: String = "PARKINGMETER_OPENED_PAYMENT_METHODS"

    override val data: EventData = ParkingActiveSubscriptionData()
}
