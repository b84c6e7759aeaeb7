package unnamed

/**
 * Charging endpoints: every call suspends and wraps its result in ApiResponse, even stopCharging,
 * which carries no body.
 */
interface ChargingApi3 {
    suspend fun fetchUserProfile(): ApiResponse<ArgumentSetDto>
    suspend fun startCharging(
        chargingPointId: String,
        connectorId: String,
    ): ApiResponse<VariableTariff>

    suspend fun stopCharging(chargingSessionId: String): ApiResponse<Unit>
    suspend fun getChargingSession(chargingSessionId: String): ApiResponse<ChargingSessionStatusResponse>
    suspend fun getChargingSessionReceipt(chargingSessionId: String): ApiResponse<ChargingSession>
    suspend fun getTariffs(request: ChargingOptions): ApiResponse<List<SimpleChargingStation>>
    /**
     * The V4 flag comes with each call rather than being held by the implementation.
     */
    suspend fun redeemCode(code: String, isV4Enabled: Boolean): ApiResponse<ChargingPoint>
    suspend fun requestCharging(request: ChargingSessionStartRequest): ApiResponse<GroupRef>
    suspend fun getChargingStation(chargingStationId: String, isV4Enabled: Boolean): ApiResponse<ChargingStation>
}
