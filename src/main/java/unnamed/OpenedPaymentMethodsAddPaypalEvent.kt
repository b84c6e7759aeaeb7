/*
 * Analytics event with a fixed name and a payload built with no arguments.
 */
package unnamed

internal class OpenedPaymentMethodsAddPaypalEvent : NamedData {
    override val name = "OPENED_PAYMENT_METHODS_ADD_PAYPAL"
    override val data: EventData = ParkingActiveSubscriptionData()
}
