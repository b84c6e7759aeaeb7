/*
 * Named event for opening subscription payment details, carrying plate and value as data.
 */
package unnamed

class SubscriptionPaymentDetailsOpenedEvent(
    plate: String,
    value: String,
) : NamedData {

    override val name: String = "SUBSCRIPTION_PAYMENT_DETAILS_OPENED"
    override val data: EventData = PlateValueEvent(plate, value)
}
