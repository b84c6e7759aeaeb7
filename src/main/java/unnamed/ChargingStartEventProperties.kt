/*
 * Holds the details of a charging session start and flattens them into a string-keyed property
 * map, together with where the flow was opened from.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class ChargingStartEventProperties(
    private val connectorType: String,
    private val chargingPointId: String,
    private val connectorId: String,
    private val startDate: String,
    private val chargingStationName: String,
    private val chargingStationId: String,
    private val plate: String,
    private val progressType: ProgressType
) : EventData {
    /**
     * charger_code joins the point and connector ids through ChargingConnectorKeys.buildKey;
     * progress_type sends the enum name, and the origin entry uses the label's string form.
     */
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> =
        mapOf(
            RelationKeys.COMES_FROM to comesFrom.label.toString(),
            "connector_type" to connectorType,
            "charger_code" to ChargingConnectorKeys.buildKey(chargingPointId, connectorId),
            "start_date" to startDate,
            "charging_station_name" to chargingStationName,
            "charging_station_id" to chargingStationId,
            "plate" to plate,
            "progress_type" to progressType.name
        )
}
