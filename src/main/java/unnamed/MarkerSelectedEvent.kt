package unnamed

/**
 * A park marker picked on the prebooks map; both values go into the data as given.
 */
class MarkerSelectedEvent(
    id: String,
    price: String
) : ActionEvent {
    override val name: String get() = "BOOKING_MAP_PARK_SELECT"

    override val data: AnalyticsParamsProvider = BookingStartData(id, price)
}
