package unnamed

/**
 * The summary of the prebook being set up; a missing amount is sent as an empty string.
 */
class BookingSummaryEvent(
    parkName: String,
    startDate: String,
    endDate: String,
    plate: String,
    paymentMethod: String,
    amount: String?,
) : ActionEvent {
    override val data: AnalyticsParamsProvider =
        BookingAnalyticsParams(parkName, startDate, endDate, plate, paymentMethod, amount.orEmpty())
    override val name: String = "BOOKING_SUMMARY"
}
