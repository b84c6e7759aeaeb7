/*
 * Analytics action event named ELECTRIC_VEHICLE_CHARGE_STOP whose data is a ChargingSessionPayload
 * built once from the constructor arguments.
 */
package unnamed

class ElectricVehicleChargeStopEvent(
    connectorType: String,
    chargingPointId: String,
    connectorId: String,
    startDate: String,
    chargingStationId: String,
    chargingStationName: String,
    plate: String,
    progressType: ProgressType
) : ActionEvent {
    override var data: AnalyticsParamsProvider = ChargingSessionPayload(
        progressType = progressType,
        connectorType = connectorType,
        connectorId = connectorId,
        chargingPointId = chargingPointId,
        plate = plate,
        chargingStationId = chargingStationId,
        chargingStationName = chargingStationName,
        startDate = startDate
    )
        /**
         * The private setter means code outside the class can't replace the payload built at
         * construction.
         */
        private set
    override val name: String
        get() = "ELECTRIC_VEHICLE_CHARGE_STOP"
}
