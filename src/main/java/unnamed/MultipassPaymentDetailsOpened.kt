/*
 * Named event for opening multipass payment details, whose data wraps the park, plate and price
 * strings in a ParkingPriceDetails under a fixed event name.
 */
package unnamed

internal class MultipassPaymentDetailsOpened(
    parkName: String,
    plate: String,
    basePrice: String,
    fees: String,
    discounts: String,
    totalPrice: String,
) : NamedData {

    override val name: String = "MULTIPASS_PAYMENT_DETAILS_OPENED"
    override val data: EventData = ParkingPriceDetails(
        parkName = parkName,
        plate = plate,
        basePrice = basePrice,
        fees = fees,
        discounts = discounts,
        totalPrice = totalPrice
    )

}
