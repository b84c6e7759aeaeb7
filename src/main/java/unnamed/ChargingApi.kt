package unnamed

/**
 * EV charging endpoints, answers as the backend sends them; ChargingApiAdapter turns each into
 * the app's models and attaches the lost-data warning.
 */
interface ChargingApi {
    suspend fun fetchUserProfile(): Result2<ArgumentSetSource>
    suspend fun startCharging(chargingPointId: String, connectorId: String): Result2<VariableTariffApiModel>
    suspend fun stopCharging(chargingSessionId: String): Result2<Unit>
    suspend fun getChargingSession(chargingSessionId: String): Result2<FieldSource>
    suspend fun getChargingSessionReceipt(chargingSessionId: String): Result2<ExtendedSource>
    suspend fun getTariffs(request: ChargingStationSearchRequestApiModel): Result2<ApiListResponse<PayloadSource>>
    suspend fun redeemCodeV4(code: String): Result2<SourceRecord>
    suspend fun redeemCode(code: String): Result2<ExtRecord>
    suspend fun requestCharging(request: ChargingSessionStartRequestApiModel): Result2<GroupSource>
    suspend fun getChargingStationV4(chargingStationId: String): Result2<ChargingStationApiModel>
    suspend fun getChargingStation(chargingStationId: String): Result2<LegacyChargingStationApiModel>
}
