/*
 * Turns one connector event's fields into an ordered analytics map, with a success flag first and
 * the point and connector ids merged into a single charger code.
 */
package unnamed

class ConnectorEventPayload(private val connectorType: String, private val chargingPointId: String, private val connectorId: String, private val chargingStationName: String, private val chargingStationId: String, private val plate: String) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> {
        // A linked map keeps the keys in the order they are put.
        val map = linkedMapOf<String, Any>()

        map[ResultCodes.success] = isSuccess
        map["connector_type"] = connectorType
        val chargerCode = ChargingConnectorKeys.buildKey(chargingPointId, connectorId)
        map["charger_code"] = chargerCode
        map["charging_station_name"] = chargingStationName
        map["charging_station_id"] = chargingStationId
        map["plate"] = plate
        return map
    }
}
