/*
 * Analytics event with the fixed name ELECTRIC_VEHICLE_SETUP_OPENED, whose data packs the six
 * connector and station values into a ConnectorAnalytics in constructor order.
 */
package unnamed

internal class ElectricVehicleSetupOpenedEvent(
    connectorType: String,
    connectorId: String,
    chargingPointId: String,
    tariff: String,
    chargingStationName: String,
    chargingStationId: String
) : NamedData {
    override val name: kotlin.String
        get() = "ELECTRIC_VEHICLE_SETUP_OPENED"
    override val data: EventData = ConnectorAnalytics(
        connectorType,
        connectorId,
        chargingPointId,
        tariff,
        chargingStationName,
        chargingStationId
    )
}
