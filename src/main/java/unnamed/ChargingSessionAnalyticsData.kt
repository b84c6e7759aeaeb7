/*
 * Flattens one charging session's details into a string-keyed analytics map, tagged with where the
 * screen was opened from.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class ChargingSessionAnalyticsData(
    private val connectorType: String,
    private val chargingPointId: String,
    private val connectorId: String,
    private val startDate: String,
    private val chargingStationName: String,
    private val chargingStationId: String,
    private val plate: String,
    private val progressType: ProgressType
) : EventData {
    override fun toMap(
        comesFrom: OpenedThroughType
    ): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put(RelationKeys.COMES_FROM, comesFrom.label.toString())
        put("connector_type", connectorType)
        // The point and connector ids go out only as this one combined key, never separately.
        put("charger_code", ChargingConnectorKeys.buildKey(chargingPointId, connectorId))
        put("start_date", startDate)
        put("charging_station_id", chargingStationId)
        put("charging_station_name", chargingStationName)
        put("plate", plate)
        // Renaming a ProgressType constant changes the value reported here.
        put("progress_type", progressType.name)
    }
}
