package unnamed

interface ChargingSessionSetupRepository {
    /**
     * Both calls report through completion and hand back a Cancellable for the pending
     * request.
     */
    fun fetchRequest(
        request: ChargingSessionStartRequest,
        completion: (Result2<DetailHolder>) -> Unit
    ): Cancellable

    fun fetchChargingPoint(
        chargingPoint: SelectedChargingConnector,
        completion: (Result2<ChargingSessionSetupViewModel>) -> Unit
    ): Cancellable
}
