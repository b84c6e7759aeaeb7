/*
 * Analytics event for the booking map opening, carrying no extra parameters.
 */
package unnamed

class BookingMapOpenEvent : ActionEvent {
    override val name = "BOOKING_MAP_OPEN"
    override val data: AnalyticsParamsProvider = EmptyEventData()

}
