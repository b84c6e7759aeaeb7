/*
 * Adapts ChargingApi calls to the ChargingDataSource contract by forwarding each call to the
 * service and converting the response into a domain model. Most calls use flatMap to build a
 * Success that holds both the converted data and a lost-data value read from the response.
 * getChargingSession and requestCharging only map the payload. stopCharging returns the service
 * result unchanged. Two calls choose between a V4 endpoint and an older endpoint using a flag.
 */
package unnamed

class ChargingApiAdapter(
    private val service: ChargingApi) : ChargingDataSource {
    override suspend fun fetchUserProfile(): DataResult<ChargingStationFilters> {
        // The lambda gets the response payload and returns a new Success that pairs the converted
        // filters with the response's lost-data value.
        return service.fetchUserProfile().flatMap {
            DataResult.Success(it.toArgumentSetDto(), it.findArgumentLostData())
        }
    }

    override suspend fun startCharging(chargingPointId: String, connectorId: String): DataResult<VariableTariff> {
        return service.startCharging(chargingPointId, connectorId).flatMap {
            DataResult.Success(it.toVariableTariff(), it.findTreeLostData())
        }
    }

    /**
     * There is no conversion here, so the return type is whatever ChargingApi.stopCharging
     * returns.
     */
    override suspend fun stopCharging(chargingSessionId: String) = service.stopCharging(chargingSessionId)

    override suspend fun getChargingSession(chargingSessionId: String): DataResult<ChargingSessionStatusResponse> {
        return service.getChargingSession(chargingSessionId).map { it.toChargingSessionStatusResponse() }
    }

    override suspend fun getChargingSessionReceipt(chargingSessionId: String): DataResult<ChargingSession> {
        return service.getChargingSessionReceipt(chargingSessionId).flatMap {
            DataResult.Success(it.toChargingSession(), it.findLostDataInExt())
        }
    }

    override suspend fun getTariffs(request: FilterNode): DataResult<List<SimpleChargingStation>> {
        return service.getTariffs(request.toSearchRequestApiModel()).flatMap {
            // Each station is converted on its own, but the list's single lostDataError is
            // attached to the whole result rather than to each item.
            DataResult.Success(it.map { item -> item.toSimpleChargingStation() }, it.lostDataError)
        }
    }

    override suspend fun redeemCode(code: String, isV4Enabled: Boolean): DataResult<ChargingPoint> {
        // When the flag is true, the V4 endpoint is called. Each branch reads its lost data with a
        // different finder.
        return if(isV4Enabled) {
            service.redeemCodeV4(code).flatMap {
                DataResult.Success(it.toChargingPoint(), it.findLostData())
            }
        } else {
            service.redeemCode(code).flatMap {
                DataResult.Success(it.toChargingPoint(), it.findExtLostData())
            }
        }
    }

    override suspend fun requestCharging(request: ChargingSessionStartRequest): DataResult<ChargingSessionStartResult> {
        return service.requestCharging(request.toStartRequestApiModel()).map { it.toGroupRef() }
    }

    override suspend fun getChargingStation(chargingStationId: String, isV4Enabled: Boolean): DataResult<ChargingStation> {
        // This uses the same flag switch as redeemCode, with a different lost-data finder in each
        // branch.
        return if(isV4Enabled) {
            service.getChargingStationV4(chargingStationId).flatMap {
                DataResult.Success(it.toChargingStation(), it.findRuleLostData())
            }
        } else {
            service.getChargingStation(chargingStationId).flatMap {
                DataResult.Success(it.toChargingStation(), it.findRuleLostDataExt())
            }
        }
    }
}
