/*
 * Event named OPENED_PAYMENT_METHODS_ADD_CREDIT_CARD whose data is a
 * ParkingActiveSubscriptionData, not comes-from params.
 */
package unnamed

internal class OpenedPaymentMethodsAddCreditCardEvent : NamedData {
    override val name = "OPENED_PAYMENT_METHODS_ADD_CREDIT_CARD"
    override val data: EventData = ParkingActiveSubscriptionData()
}
