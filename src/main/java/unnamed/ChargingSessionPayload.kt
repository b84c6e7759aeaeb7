/*
 * Holds one charging session's details and turns them into a map of analytics parameters, with the
 * success flag first.
 */
package unnamed

class ChargingSessionPayload(
    private val connectorType: String,
    private val chargingPointId: String,
    private val connectorId: String,
    private val startDate: String,
    private val chargingStationId: String,
    private val chargingStationName: String,
    private val plate: String,
    private val progressType: ProgressType,
) : AnalyticsParamsProvider {

    /**
     * A LinkedHashMap keeps insertion order, so the keys always come out from success down to
     * progress_type.
     */
    override fun toAnalyticsMap(
        isSuccess: Boolean,
        includeUserInfo: Boolean,
    ): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put(ResultCodes.success, isSuccess)
        put("connector_type", connectorType)
        // The charger code is not stored; buildKey rebuilds it from the charging point and
        // connector ids on each call.
        put("charger_code", ChargingConnectorKeys.buildKey(chargingPointId, connectorId))
        put("start_date", startDate)
        put("charging_station_id", chargingStationId)
        put("charging_station_name", chargingStationName)
        put("plate", plate)
        // The enum constant's name is sent, so renaming a ProgressType constant changes the
        // reported value.
        put("progress_type", progressType.name)
    }
}
