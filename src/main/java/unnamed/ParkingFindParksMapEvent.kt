/*
 * Named analytics event for opening the find-parks map, carrying only comes-from parameters.
 */
package unnamed

class ParkingFindParksMapEvent : NamedData {

    override val name: String
        get() = "OPENED_PARKING_FIND_PARKS_MAP"

    override val data: EventData = ComesFromEventParams()
}
