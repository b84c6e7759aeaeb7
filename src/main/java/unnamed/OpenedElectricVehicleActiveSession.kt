/*
 * Event named OPENED_ELECTRIC_VEHICLE_ACTIVE_SESSION with a fresh ParkingActiveSubscriptionData
 * payload.
 */
package unnamed

class OpenedElectricVehicleActiveSession : NamedData {
    override val name: String = "OPENED_ELECTRIC_VEHICLE_ACTIVE_SESSION"

    override val data: EventData = ParkingActiveSubscriptionData()
}
