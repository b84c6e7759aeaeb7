/*
 * Analytics action with a fixed event name whose parameters are the constructor's charging values
 * bundled into a ChargingEventParams.
 */
package unnamed

class ChargeStopKeepAction(
    connectorType: String,
    chargingPointId: String,
    connectorId: String,
    startDate: String,
    chargingStationName: String,
    chargingStationId: String,
    plate: String,
    progressType: ProgressType
) : ActionEvent {

    override val name: String
        get() = "ELECTRIC_VEHICLE_CHARGE_STOP_KEEP"

    /**
     * Built once at construction; the arguments are not kept as properties, so this object is
     * their only holder.
     */
    override val data: AnalyticsParamsProvider = ChargingEventParams(
        connectorType =  connectorType,
        chargingPointId = chargingPointId,
        connectorId = connectorId,
        startDate = startDate,
        chargingStationName = chargingStationName,
        chargingStationId = chargingStationId,
        plate = plate,
        progressType =  progressType
    )
}
