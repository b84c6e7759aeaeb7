/*
 * Turns a charging station's availability snapshot into an event parameter map of the station's id
 * and name, its available and unavailable connector counts, and an availability string.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
internal class StationAvailabilityEventParams(
    private val stationId: String,
    private val stationName: String,
    private val availableConnectorsCount: Int,
    private val unavailableConnectorsCount: Int,
    private val availability: String
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            // The comes-from label is always written here, even when the origin is NONE.
            put(RelationKeys.COMES_FROM, comesFrom.label.toString())
            put("charging_station_id", stationId)
            put("charging_station_name", stationName)
            put("available_connectors_count", availableConnectorsCount)
            put("unavailable_connectors_count", unavailableConnectorsCount)
            put("availability", availability)
        }

}
