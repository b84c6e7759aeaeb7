/*
 * Named event for an opened off-street parking meter session; carries ComesFromEventParams data.
 */
package unnamed

class OffstreetParkingMeterSessionOpenedEvent : NamedData {
    override val name: String get() = "OPENED_PARKINGMETER_OFFSTREET_ACTIVE_SESSION"
    override val data: EventData = ComesFromEventParams()

}
