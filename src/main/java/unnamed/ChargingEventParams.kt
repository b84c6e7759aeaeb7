/*
 * Builds the analytics parameters for a charging event from connector, station, vehicle plate and
 * progress details supplied at construction.
 */
package unnamed

class ChargingEventParams(
    private val connectorType: String,
    private val chargingPointId: String,
    private val connectorId: String,
    private val startDate: String,
    private val chargingStationName: String,
    private val chargingStationId: String,
    private val plate: String,
    private val progressType: ProgressType
) : AnalyticsParamsProvider {

    /**
     * LinkedHashMap keeps keys in insertion order, so the success flag comes first;
     * includeUserInfo is ignored here.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put(ResultCodes.success, isSuccess)
        put("connector_type", connectorType)
        // Connector point and connector ids are combined into one key through
        // ChargingConnectorKeys.
        put("charger_code", ChargingConnectorKeys.buildKey(chargingPointId, connectorId))
        put("start_date", startDate)
        put("charging_station_name", chargingStationName)
        put("charging_station_id", chargingStationId)
        put("plate", plate)
        // Stores the enum constant's name, so renaming a ProgressType constant changes the
        // reported value.
        put("progress_type", progressType.name)
    }
}
