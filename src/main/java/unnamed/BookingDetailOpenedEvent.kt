/*
 * Analytics event named BOOKING_DETAIL_OPENED that packs the booking's status, dates, park, plate,
 * payment method type and price into one BookingDetailData built at construction.
 */
package unnamed

class BookingDetailOpenedEvent(
    status: String,
    startDate: String,
    endDate: String,
    parkName: String,
    plate: String,
    paymentMethodType: String,
    price: String
) : NamedData {

    private var eventData: EventData = BookingDetailData(
        status,
        startDate,
        endDate,
        parkName,
        plate,
        paymentMethodType,
        price
    )

    override val data: EventData get() = eventData

    override val name: String get() = "BOOKING_DETAIL_OPENED"
}
