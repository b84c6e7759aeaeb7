package unnamed

class BookingMapOpenEvent : FilterOption2 {
    override val name = "BOOKING_MAP_OPEN"
    /**
     * This event carries no payload, so only its name identifies it.
     */
    override val data: AnalyticsParamsProvider = EmptyEventData()

}
