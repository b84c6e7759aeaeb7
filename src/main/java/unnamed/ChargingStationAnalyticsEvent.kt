/*
 * Turns one charging connector's identifiers and last-used time into an analytics parameter map
 * tagged with a success flag.
 */
package unnamed

internal class ChargingStationAnalyticsEvent(
    private val chargingStationId: String,
    private val chargingPointName: String,
    private val chargingPointId: String,
    private val connectorId: String,
    private val lastUsedTime: String,
) : AnalyticsParamsProvider {
    /**
     * The station name entry is filled from chargingPointName, and charger_code merges the point
     * and connector ids into one key.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any> = mapOf(
        ResultCodes.success to isSuccess,
        "charging_station_name" to chargingPointName,
        "charging_station_id" to chargingStationId,
        "charger_code" to ChargingConnectorKeys.buildKey(chargingPointId, connectorId),
        "last_used_time" to lastUsedTime,
    )
}
