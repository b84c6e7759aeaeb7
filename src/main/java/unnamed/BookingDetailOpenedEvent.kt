package unnamed

/**
 * Constructor values go only into the getData payload; the name is the same constant for every
 * instance.
 */
class BookingDetailOpenedEvent(
    status: String,
    startDate: String,
    endDate: String,
    parkName: String,
    plate: String,
    paymentMethodType: String,
    price: String
) : NamedData {

    private var data: EventData = BookingDetailData(
        status,
        startDate,
        endDate,
        parkName,
        plate,
        paymentMethodType,
        price
    )

    override fun getData(): EventData = data

    override fun getName(): String = "BOOKING_DETAIL_OPENED"
}
