/*
 * Turns one charging connector's details into an analytics event map with fixed string keys,
 * adding the source it was opened through.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
class ConnectorAnalytics(
    private val connectorType: String,
    private val connectorId: String,
    private val chargingPointId: String,
    private val tariff: String,
    private val chargingStationName: String,
    private val chargingStationId: String
) : EventData {
    override fun toMap(comesFrom: OpenedThroughType) = mutableMapOf<String, Any>().apply {
        // The source's label is stored through toString, whatever its type.
        put(RelationKeys.COMES_FROM, comesFrom.label.toString())
        put("connector_type", connectorType)
        // Charger code is built from both the charging point id and the connector id, not from
        // either alone.
        put("charger_code", ChargingConnectorKeys.buildKey(chargingPointId, connectorId))
        put("tariff", tariff)
        put("charging_station_name", chargingStationName)
        put("charging_station_id", chargingStationId)
    }
}
