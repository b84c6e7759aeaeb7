/*
 * An analytics action event named BOOKING_ACTIVE_OPEN that carries no parameters.
 */
package unnamed

class BookingActiveOpenSpec : ActionEvent {
    override val name: String
        get() = "BOOKING_ACTIVE_OPEN"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
