/*
 * Defines one named analytics event for charging sessions; the eight constructor arguments go, in
 * the same order, into a ChargingSessionAnalyticsData that is built once at construction.
 */
package unnamed

internal class ElectricVehicleChargeStopOpenedEvent(
    connectorType: String,
    chargingPointId: String,
    connectorId: String,
    startDate: String,
    chargingStationName: String,
    chargingStationId: String,
    plate: String,
    progressType: ProgressType
) : NamedData {
    override val name = "ELECTRIC_VEHICLE_CHARGE_STOP_OPENED"
    override val data: EventData = ChargingSessionAnalyticsData(
        connectorType,
        chargingPointId,
        connectorId,
        startDate,
        chargingStationName,
        chargingStationId,
        plate,
        progressType
    )
}
