/*
 * Declares the suspend calls for charging: profile filters, starting, stopping and polling a
 * session, receipts, tariff search, code redemption and station lookup.
 */
package unnamed

/**
 * Charging endpoints: every call suspends and wraps its result in DataResult, even stopCharging,
 * which carries no body.
 */
interface ChargingDataSource {
    suspend fun fetchUserProfile(): DataResult<ChargingStationFilters>
    /**
     * startCharging takes a point and connector and yields a VariableTariff, whereas
     * requestCharging takes a full ChargingSessionStartRequest and yields a start result.
     */
    suspend fun startCharging(
        chargingPointId: String,
        connectorId: String,
    ): DataResult<VariableTariff>

    suspend fun stopCharging(chargingSessionId: String): DataResult<Unit>
    suspend fun getChargingSession(chargingSessionId: String): DataResult<ChargingSessionStatusResponse>
    suspend fun getChargingSessionReceipt(chargingSessionId: String): DataResult<ChargingSession>
    suspend fun getTariffs(request: FilterNode): DataResult<List<SimpleChargingStation>>
    suspend fun redeemCode(code: String, isV4Enabled: Boolean): DataResult<ChargingPoint>
    suspend fun requestCharging(request: ChargingSessionStartRequest): DataResult<ChargingSessionStartResult>
    suspend fun getChargingStation(chargingStationId: String, isV4Enabled: Boolean): DataResult<ChargingStation>
}
