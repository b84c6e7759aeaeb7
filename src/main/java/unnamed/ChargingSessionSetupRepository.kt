package unnamed

interface ChargingSessionSetupRepository {
    /**
     * Both calls report through completion and hand back a Cancellable for the pending
     * request.
     */
    fun fetchRequest(
        request: ChargingSessionStartRequest,
        completion: (DataResult<DetailHolder>) -> Unit
    ): Cancellable

    fun fetchChargingPoint(
        chargingPoint: SelectedChargingConnector,
        completion: (DataResult<ChargingSessionSetupViewModel>) -> Unit
    ): Cancellable
}
