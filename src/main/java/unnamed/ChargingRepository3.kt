package unnamed

interface ChargingRepository3 {
    /**
     * Both calls report through completion and hand back a CancellableJob2 for the pending
     * request.
     */
    fun fetchRequest(
        request: ChargingSessionStartRequest,
        completion: (ApiResponse2<ChargingSessionStartResult>) -> Unit
    ): CancellableJob2

    fun fetchChargingPoint(
        chargingPoint: ChargingPoint2,
        completion: (ApiResponse2<ChargingSessionSetup>) -> Unit
    ): CancellableJob2
}
