package unnamed

/**
 * The paths are those of IElectricVehicleService.Api (v2); the V4 calls take the same paths under
 * v4.
 */
internal class ElectricVehicleApi(private val client: RequestExecutor) : ChargingApi {
    override suspend fun fetchUserProfile(): Result2<ArgumentSetSource> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV2, "charging-stations", "search", "filters"))

    override suspend fun startCharging(chargingPointId: String, connectorId: String): Result2<VariableTariffApiModel> =
        client.executeRequest(
            request = RequestBuilder(HttpMethod.GET)
                .setPathSegments(*pathV2, "charging-points", chargingPointId, "connectors", connectorId, "variable-tariff")
        )

    override suspend fun stopCharging(chargingSessionId: String): Result2<Unit> =
        client.executeRequest(request = RequestBuilder(HttpMethod.POST).setPathSegments(*pathV2, "charging-sessions", chargingSessionId, "stop"))

    override suspend fun getChargingSession(chargingSessionId: String): Result2<FieldSource> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV2, "charging-sessions", chargingSessionId, "status"))

    override suspend fun getChargingSessionReceipt(chargingSessionId: String): Result2<ExtendedSource> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV2, "charging-sessions", chargingSessionId))

    override suspend fun getTariffs(request: ChargingStationSearchRequestApiModel): Result2<ApiListResponse<PayloadSource>> =
        client.executeRequest(
            request = RequestBuilder(HttpMethod.POST).setPathSegments(*pathV2, "charging-stations", "search").setBody(request)
        )

    override suspend fun redeemCodeV4(code: String): Result2<SourceRecord> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV4, "charging-point", "code", code))

    override suspend fun redeemCode(code: String): Result2<ExtRecord> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV2, "charging-point", "code", code))

    override suspend fun requestCharging(request: ChargingSessionStartRequestApiModel): Result2<GroupSource> =
        client.executeRequest(
            request = RequestBuilder(HttpMethod.POST).setPathSegments(*pathV2, "charging-sessions", "start").setBody(request)
        )

    override suspend fun getChargingStationV4(chargingStationId: String): Result2<ChargingStationApiModel> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV4, "charging-stations", chargingStationId))

    override suspend fun getChargingStation(chargingStationId: String): Result2<LegacyChargingStationApiModel> =
        client.executeRequest(request = RequestBuilder(HttpMethod.GET).setPathSegments(*pathV2, "charging-stations", chargingStationId))

    companion object {
        private val pathV2: Array<String> = arrayOf("api", "v2", "electric-vehicle")

        private val pathV4: Array<String> = arrayOf("api", "v4", "electric-vehicle")
    }
}
