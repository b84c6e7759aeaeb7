package unnamed

import org.koin.core.component.inject

interface ChargingContextRepository {
    fun fetchContext(chargingStationContext: String, completion: (DataResult<ChargingStationDetailViewModel>) -> Unit): Cancellable
    /**
     * A connector lookup needs the station context, the point id and the connector id together.
     */
    fun fetchConnector(chargingStationContext: String, chargingPointId: String, connectorId: String, completion: (DataResult<SelectedChargingConnector>) -> Unit): Cancellable
}

/**
 * [ChargingContextRepository] over the charging API. The context is the station as the map
 * preview serialized it; the station is loaded again by its id, so the detail shows the current
 * availability.
 */
class ChargingContextInteractor : CoroutineContextComponent(), ChargingContextRepository {
    private val service: ChargingDataSource by inject()

    override fun fetchContext(
        chargingStationContext: String,
        completion: (DataResult<ChargingStationDetailViewModel>) -> Unit
    ): Cancellable = executeAsync(completion) {
        val stationId = ChargingStation.deserialize(chargingStationContext).id
        service.getChargingStation(stationId, false).map { it.toStationModel(chargingStationContext) }
    }

    override fun fetchConnector(
        chargingStationContext: String,
        chargingPointId: String,
        connectorId: String,
        completion: (DataResult<SelectedChargingConnector>) -> Unit
    ): Cancellable = executeAsync(completion) {
        val stationId = ChargingStation.deserialize(chargingStationContext).id
        // A connector the station no longer lists is a failure without an error of its own.
        service.getChargingStation(stationId, false).flatMap { station ->
            station.toChargerSummary(chargingPointId, connectorId)
                ?.let { DataResult.Success(it) } ?: DataResult.Failure()
        }
    }
}
