/*
 * Builds an analytics action event for an electric vehicle charge. The station, charging point,
 * connector and last-use values are packed into its analytics parameters.
 */
package unnamed

class ElectricVehicleChargeItem(
    chargingStationId: String,
    chargingStationName: String,
    chargingPointId: String,
    connectorId: String,
    lastUsedTime: String
) : ActionEvent {
    /**
     * The station name constructor argument is passed on as chargingPointName.
     */
    override val data: AnalyticsParamsProvider = ChargingStationAnalyticsEvent(
        chargingStationId = chargingStationId,
        chargingPointName = chargingStationName,
        chargingPointId = chargingPointId,
        connectorId = connectorId,
        lastUsedTime = lastUsedTime
    )
    override val name: String
        get() = "ELECTRIC_VEHICLE_CHARGE"
}
