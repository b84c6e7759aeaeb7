/*
 * Analytics action for the end of an electric vehicle charge. Its name is fixed, and its data is a
 * ChargingSessionEvent built from the constructor arguments in the same order.
 */
package unnamed

class ChargeEndEvent(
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
        get() = "ELECTRIC_VEHICLE_CHARGE_END"
    override val data: AnalyticsParamsProvider = ChargingSessionEvent(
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
