/*
 * Analytics event OPENED_PAYMENT_METHODS, carrying only a new ComesFromEventParams payload.
 */
package unnamed

class OpenedPaymentMethodsEvent : NamedData {
    override val name: String = "OPENED_PAYMENT_METHODS"
    override val data: EventData = ComesFromEventParams()
}
