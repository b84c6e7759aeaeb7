package unnamed

interface ChargingContextRepository {
    fun fetchContext(chargingStationContext: String, completion: (ApiResponse2<ChargingStationDetailViewModel>) -> Unit): CancellableJob2
    /**
     * A connector lookup needs the station context, the point id and the connector id together.
     */
    fun fetchConnector(chargingStationContext: String, chargingPointId: String, connectorId: String, completion: (ApiResponse2<ChargingPoint2>) -> Unit): CancellableJob2
}
