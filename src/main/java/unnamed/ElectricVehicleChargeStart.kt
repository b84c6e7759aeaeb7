/*
 * Analytics action event for starting an electric vehicle charge: the connector details are packed
 * into a payload once, at construction, and sent under a fixed event name.
 */
package unnamed

class ElectricVehicleChargeStart(
    connectorType: String,
    chargingPointId: String,
    connectorId: String,
    chargingStationName: String,
    chargingStationId: String,
    plate: String
) : ActionEvent {
    override val data: AnalyticsParamsProvider = ConnectorEventPayload(
        connectorType = connectorType,
        chargingPointId = chargingPointId,
        connectorId = connectorId,
        chargingStationName = chargingStationName,
        chargingStationId = chargingStationId,
        plate = plate
    )
    override val name = "ELECTRIC_VEHICLE_CHARGE_START"
}
