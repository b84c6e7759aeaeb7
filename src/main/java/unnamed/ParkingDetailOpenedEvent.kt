package unnamed

/**
 * On-street session detail screen shown. The name is fixed; the data carries only comes-from params.
 */
class ParkingDetailOpenedEvent : NamedData {
    override val name: String
        get() = "PARKING_DETAIL_OPENED_EVENT"

    override val data: EventData = ComesFromEventParams()
}
