package unnamed

/**
 * Charging endpoints: every call suspends and wraps its result in Result2, even stopCharging,
 * which carries no body.
 */
interface ChargingApi3 {
    suspend fun fetchUserProfile(): Result2<ArgumentSetDto>
    suspend fun startCharging(
        chargingPointId: String,
        connectorId: String,
    ): Result2<VariableTariff>

    suspend fun stopCharging(chargingSessionId: String): Result2<Unit>
    suspend fun getChargingSession(chargingSessionId: String): Result2<ChargingSessionStatusResponse>
    suspend fun getChargingSessionReceipt(chargingSessionId: String): Result2<ChargingSession>
    suspend fun getTariffs(request: FilterNode): Result2<List<SimpleChargingStation>>
    /**
     * The V4 flag comes with each call rather than being held by the implementation.
     */
    suspend fun redeemCode(code: String, isV4Enabled: Boolean): Result2<ChargingPoint>
    suspend fun requestCharging(request: ChargingSessionStartRequest): Result2<GroupRef>
    suspend fun getChargingStation(chargingStationId: String, isV4Enabled: Boolean): Result2<ChargingStation>
}
