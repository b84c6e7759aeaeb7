package unnamed

/**
 * The paths are those of IElectricVehicleService.Api (v2); the V4 calls take the same paths under
 * v4.
 */
internal class ElectricVehicleApi(private val client: RequestExecutor) : ChargingApi {
    override suspend fun fetchUserProfile(): DataResult<ChargingStationFiltersApiModel> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV2, "charging-stations", "search", "filters"))

    override suspend fun startCharging(chargingPointId: String, connectorId: String): DataResult<VariableTariffApiModel> =
        client.executeRequest(
            request = RequestBuilder(HttpMethod.GET)
                .setPathSegments(*pathV2, "charging-points", chargingPointId, "connectors", connectorId, "variable-tariff")
        )

    override suspend fun stopCharging(chargingSessionId: String): DataResult<Unit> =
        client.executeRequest(request = RequestBuilder(HttpMethod.POST).setPathSegments(*pathV2, "charging-sessions", chargingSessionId, "stop"))

    override suspend fun getChargingSession(chargingSessionId: String): DataResult<ChargingSessionStatusResponseApiModel> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV2, "charging-sessions", chargingSessionId, "status"))

    override suspend fun getChargingSessionReceipt(chargingSessionId: String): DataResult<ChargingSessionApiModel> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV2, "charging-sessions", chargingSessionId))

    override suspend fun getTariffs(request: ChargingStationSearchRequestApiModel): DataResult<ApiListResponse<SimpleChargingStationApiModel>> =
        client.executeRequest(
            request = RequestBuilder(HttpMethod.POST).setPathSegments(*pathV2, "charging-stations", "search").setBody(request)
        )

    override suspend fun redeemCodeV4(code: String): DataResult<ChargingPointApiModel> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV4, "charging-point", "code", code))

    override suspend fun redeemCode(code: String): DataResult<LegacyChargingPointApiModel> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV2, "charging-point", "code", code))

    override suspend fun requestCharging(request: ChargingSessionStartRequestApiModel): DataResult<ChargingSessionStartResponseApiModel> =
        client.executeRequest(
            request = RequestBuilder(HttpMethod.POST).setPathSegments(*pathV2, "charging-sessions", "start").setBody(request)
        )

    override suspend fun getChargingStationV4(chargingStationId: String): DataResult<ChargingStationApiModel> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV4, "charging-stations", chargingStationId))

    override suspend fun getChargingStation(chargingStationId: String): DataResult<LegacyChargingStationApiModel> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV2, "charging-stations", chargingStationId))

    companion object {
        private val pathV2: Array<String> = arrayOf("api", "v2", "electric-vehicle")

        private val pathV4: Array<String> = arrayOf("api", "v4", "electric-vehicle")
    }
}
