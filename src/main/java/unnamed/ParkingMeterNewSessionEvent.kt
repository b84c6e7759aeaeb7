/*
 * NamedData event with a constant name and ComesFromEventParams as payload.
 */
package unnamed

class ParkingMeterNewSessionEvent: NamedData {

    override val name: String
        get() = "OPENED_PARKINGMETER_NEW_SESSION"

    override val data: EventData = ComesFromEventParams()

}
