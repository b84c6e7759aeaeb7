/*
 * Ties the fixed event name to a ChargingStartEventProperties payload built from the constructor
 * arguments, in the same order they are passed in; data can be reassigned only inside the class.
 */
package unnamed

class ChargeEndOpenedEvent(
    connectorType: String,
    chargingPointId: String,
    connectorId: String,
    startDate: String,
    chargingStationName: String,
    chargingStationId: String,
    plate: String,
    progressType: ProgressType
) : NamedData {
    override val name: String
        get() = "ELECTRIC_VEHICLE_CHARGE_END_OPENED"
    override var data: EventData = ChargingStartEventProperties(
        connectorType,
        chargingPointId,
        connectorId,
        startDate,
        chargingStationName,
        chargingStationId,
        plate,
        progressType
    )
        private set
}
