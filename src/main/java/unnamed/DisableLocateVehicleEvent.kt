/*
 * An event with empty data under a fixed event name.
 */
package unnamed

class DisableLocateVehicleEvent : NamedData {
    override val data: EventData = EmptyEventData()
    override val name = "PARKINGMAP_DISABLE_LOCATE_VEHICLE"
}
