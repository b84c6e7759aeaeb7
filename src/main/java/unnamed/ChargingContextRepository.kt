package unnamed

interface ChargingContextRepository {
    fun fetchContext(chargingStationContext: String, completion: (Result2<ChargingStationDetailViewModel>) -> Unit): Cancellable
    /**
     * A connector lookup needs the station context, the point id and the connector id together.
     */
    fun fetchConnector(chargingStationContext: String, chargingPointId: String, connectorId: String, completion: (Result2<ChargingPoint2>) -> Unit): Cancellable
}
