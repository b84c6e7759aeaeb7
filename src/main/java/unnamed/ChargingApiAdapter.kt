package unnamed

class ChargingApiAdapter(
    private val service: ChargingApi) : ChargingApi3 {
    /**
     * On success, the data is converted and the converter's lost-data value is attached alongside
     * it.
     */
    override suspend fun fetchUserProfile(): Result2<ArgumentSetDto> {
        return service.fetchUserProfile().flatMap {
            Result2.Success(it.toArgumentSetDto(), it.findArgumentLostData())
        }
    }

    override suspend fun startCharging(chargingPointId: String, connectorId: String): Result2<VariableTariff> {
        return service.startCharging(chargingPointId, connectorId).flatMap {
            Result2.Success(it.toVariableTariff(), it.findTreeLostData())
        }
    }

    /**
     * Returns the service result as is, with no conversion.
     */
    override suspend fun stopCharging(chargingSessionId: String) = service.stopCharging(chargingSessionId)

    override suspend fun getChargingSession(chargingSessionId: String): Result2<ChargingSessionStatusResponse> {
        // Uses map, so only the data is converted and no lost-data value is attached.
        return service.getChargingSession(chargingSessionId).map { it.toChargingSessionStatusResponse() }
    }

    override suspend fun getChargingSessionReceipt(chargingSessionId: String): Result2<ChargingSession> {
        return service.getChargingSessionReceipt(chargingSessionId).flatMap {
            Result2.Success(it.toChargingSession(), it.findLostDataInExt())
        }
    }

    override suspend fun getTariffs(request: FilterNode): Result2<List<SimpleChargingStation>> {
        return service.getTariffs(request.toSearchRequestApiModel()).flatMap {
            // Items are converted one by one, but lost data comes from the list as a whole.
            Result2.Success(it.map { item -> item.toSimpleChargingStation() }, it.lostDataError)
        }
    }

    override suspend fun redeemCode(code: String, isV4Enabled: Boolean): Result2<ChargingPoint> {
        // The flag picks the endpoint, and each endpoint has its own converter and lost-data
        // lookup.
        return if(isV4Enabled) {
            service.redeemCodeV4(code).flatMap {
                Result2.Success(it.toChargingPoint(), it.findLostData())
            }
        } else {
            service.redeemCode(code).flatMap {
                Result2.Success(it.toChargingPoint(), it.findExtLostData())
            }
        }
    }

    override suspend fun requestCharging(request: ChargingSessionStartRequest): Result2<GroupRef> {
        return service.requestCharging(request.toStartRequestApiModel()).map { it.toGroupDto() }
    }

    override suspend fun getChargingStation(chargingStationId: String, isV4Enabled: Boolean): Result2<ChargingStation> {
        // Same endpoint split as redeemCode, with separate converters per version.
        return if(isV4Enabled) {
            service.getChargingStationV4(chargingStationId).flatMap {
                Result2.Success(it.toChargingStation(), it.findRuleLostData())
            }
        } else {
            service.getChargingStation(chargingStationId).flatMap {
                Result2.Success(it.toChargingStation(), it.findRuleLostDataExt())
            }
        }
    }
}
