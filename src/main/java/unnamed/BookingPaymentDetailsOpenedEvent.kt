/*
 * Named event for opening booking payment details; its data bundles the plate and the price
 * breakdown strings into a PriceDetailsEvent.
 */
package unnamed

class BookingPaymentDetailsOpenedEvent(
    plate: String,
    baseValue: String,
    fees: String,
    discounts: String,
    totalPriceValue: String,
) : NamedData {

    override val name: String = "BOOKING_PAYMENT_DETAILS_OPENED"
    override val data: EventData = PriceDetailsEvent(plate, baseValue, fees, discounts, totalPriceValue)
}
