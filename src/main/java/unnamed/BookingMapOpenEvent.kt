package unnamed

class BookingMapOpenEvent : AnalyticsEvent {
    override val name = "BOOKING_MAP_OPEN"
    /**
     * This event carries no payload, so only its name identifies it.
     */
    override val data: AnalyticsData = EmptyActionData()

}
