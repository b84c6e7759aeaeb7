/*
 * Builds the analytics parameters for a charging session: the success flag under
 * ResultCodes.success, the connector, station, plate and start date fields, and the progress type
 * as its enum name.
 */
package unnamed

internal class ChargingSessionEvent(
    private val connectorType: String,
    private val chargingPointId: String,
    private val connectorId: String,
    private val startDate: String,
    private val chargingStationName: String,
    private val chargingStationId: String,
    private val plate: String,
    private val progressType: ProgressType
) : AnalyticsParamsProvider {

    override fun toAnalyticsMap(
        isSuccess: Boolean,
        includeUserInfo: Boolean
    ): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put(ResultCodes.success, isSuccess)
        put("connector_type", connectorType)
        // The charger code is one value that ChargingConnectorKeys.buildKey combines from the
        // charging point and connector ids.
        put("charger_code", ChargingConnectorKeys.buildKey(chargingPointId, connectorId))
        put("start_date", startDate)
        put("charging_station_name", chargingStationName)
        put("charging_station_id", chargingStationId)
        put("plate", plate)
        put("progress_type", progressType.name)
    }
}
