package unnamed

/**
 * Navigation event: the parking meter setup goes to the list of parking zones instead of the map.
 */
class ParkingListSetupNavigationEvent : NamedData {
    override val name: String
        get() = "OPENED_PARKINGMETER_LIST"

    override val data: EventData = ComesFromEventParams()
}
