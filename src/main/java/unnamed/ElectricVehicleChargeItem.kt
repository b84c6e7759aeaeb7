package unnamed

class ElectricVehicleChargeItem(
    chargingStationId: String,
    chargingStationName: String,
    chargingPointId: String,
    connectorId: String,
    lastUsedTime: String
) : AnalyticsEvent {
    /**
     * The parameters are fixed at construction, and the event name is a constant.
     */
    override val data: AnalyticsParamsProvider = ChargingStationAnalyticsEvent(
        cpId = chargingPointId,
        cpStationName = chargingStationName,
        cpPointId = chargingStationId,
        cpConnectorId = connectorId,
        cpLastUsedTime = lastUsedTime
    )
    override val name: String
        get() = "ELECTRIC_VEHICLE_CHARGE"
}
