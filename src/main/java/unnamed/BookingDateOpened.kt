/*
 * Action event named BOOKING_DATE_OPEN whose data wraps the optional start and end dates.
 */
package unnamed

class BookingDateOpened(startDate: String?, endDate: String?) : ActionEvent {
    override val name: String
        get() = "BOOKING_DATE_OPEN"

    override val data: AnalyticsParamsProvider = BookingDateData(startDate, endDate)
}
