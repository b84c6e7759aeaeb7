/*
 * Serves map data for charging searches. Location details, station lists for a region and filters
 * come from the remote source, and station labels come from the local source. Each call runs its
 * block through executeAsync, which receives the completion and returns a Cancellable.
 */
package unnamed

import org.koin.core.component.inject

class MapInteractor : CoroutineContextComponent(), NearbyChargersRepository {
    private val remoteSource: LocationRemoteSource by inject()
    private val localSource: ChargingDataSource by inject()

    override fun fetchLocation(locationId: String, completion: (DataResult<SearchResultItem>) -> Unit): Cancellable {
        return executeAsync(completion) {
            val result = remoteSource.fetchLocation(locationId)
            // The remote result's warning is passed to fromNullable along with the converted
            // station.
            result.flatMap { location ->
                location.toChargingStation().fromNullable(result.warning)
            }
        }
    }

    override fun fetchStations(
        region: GeoRegion,
        filters: List<ParkingFilter>,
        completion: (DataResult<List<CatalogLocationViewModel>>) -> Unit
    ): Cancellable {
        return executeAsync(completion) {
            // Filters whose toRequestFilter returns null are dropped from the request.
            val withRegion = SearchFilters.WithRegion(region, filters.mapNotNull { it.toRequestFilter() })
            remoteSource.fetchList(withRegion).map { it.toCatalogLocationViewModels() }
        }
    }

    override fun fetchFilters(completion: (DataResult<List<ParkingFilter>>) -> Unit): Cancellable {
        return executeAsync(completion) {
            remoteSource.fetchItems().map { it.toParkingFilters() }
        }
    }

    override fun fetchStationLabel(chargingStationId: String, refresh: Boolean, completion: (DataResult<String>) -> Unit): Cancellable {
        return executeAsync(completion) {
            localSource.getChargingStation(chargingStationId, refresh).map { it.serialize() }
        }
    }
}
