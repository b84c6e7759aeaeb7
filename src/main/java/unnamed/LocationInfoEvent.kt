package unnamed

/**
 * The prebooks map as shown: whether location is on, the address at the camera and how many parks
 * it holds.
 */
class LocationInfoEvent(
    hasLocationEnabled: Boolean,
    address: String,
    listSize: Int
) : NamedData {
    override val name: String get() = "BOOKING_MAP_OPENED"

    override val data: EventData = CityParkProperties(hasLocationEnabled, address, listSize)
}
