/*
 * Declares the raw charging calls, each suspending and returning DataResult around a backend
 * model. Redeeming a code and loading a station each have a V4 call and a legacy call, and the
 * adapter picks one per call by its flag.
 */
package unnamed

/**
 * EV charging endpoints, answers as the backend sends them; ChargingApiAdapter turns each into
 * the app's models and attaches the lost-data warning.
 */
interface ChargingApi {
    /**
     * Despite its name, this answers with the charging-station filter model.
     */
    suspend fun fetchUserProfile(): DataResult<ChargingStationFiltersApiModel>
    /**
     * Starting answers with a variable tariff model; the session id comes from requestCharging.
     */
    suspend fun startCharging(chargingPointId: String, connectorId: String): DataResult<VariableTariffApiModel>
    suspend fun stopCharging(chargingSessionId: String): DataResult<Unit>
    suspend fun getChargingSession(chargingSessionId: String): DataResult<ChargingSessionStatusResponseApiModel>
    suspend fun getChargingSessionReceipt(chargingSessionId: String): DataResult<ChargingSessionApiModel>
    /**
     * Despite its name, this returns stations, searched by term or region plus filters.
     */
    suspend fun getTariffs(request: ChargingStationSearchRequestApiModel): DataResult<ApiListResponse<SimpleChargingStationApiModel>>
    suspend fun redeemCodeV4(code: String): DataResult<ChargingPointApiModel>
    suspend fun redeemCode(code: String): DataResult<LegacyChargingPointApiModel>
    suspend fun requestCharging(request: ChargingSessionStartRequestApiModel): DataResult<ChargingSessionStartResponseApiModel>
    suspend fun getChargingStationV4(chargingStationId: String): DataResult<ChargingStationApiModel>
    suspend fun getChargingStation(chargingStationId: String): DataResult<LegacyChargingStationApiModel>
}
