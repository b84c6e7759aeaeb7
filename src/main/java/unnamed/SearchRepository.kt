package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.places.IPlacesManager
import io.reactivex.Observable
import io.reactivex.Scheduler
import kotlinx.coroutines.rx2.rxSingle
import java.io.Serializable

interface SearchRepository {

    /**
     * userCoordinates may be null; filters only take charging-station filters.
     */
    suspend fun search(term: String, filters: List<ParkingFilter.ChargingStationFilter>, userCoordinates: GeoPoint?): DataResult<List<NearbyStation>>
}

/**
 * The charging stations matching a term: the charging station search the catalog map uses.
 */
internal class ElectricVehiclePoiSearchHandler(
    private val stationSearch: LocationSearchService = LocationSearchRepository()
) : SearchRepository {

    override suspend fun search(
        term: String,
        filters: List<ParkingFilter.ChargingStationFilter>,
        userCoordinates: GeoPoint?
    ): DataResult<List<NearbyStation>> = stationSearch.searchPlaces(term, filters, userCoordinates)
}

/**
 * The map search of the electric vehicle map: charging stations matching the query, under the
 * map's charging station filters (the search's auxiliary data), then the places found.
 */
internal class ElectricVehicleMapSearchInteractor(
    private val poiSearchHandler: SearchRepository,
    placesManager: IPlacesManager,
    stringsManager: LocalizedResources,
    mainThread: Scheduler,
    executorThread: Scheduler
) : PlacesSearchInteractor(placesManager, stringsManager, mainThread, executorThread) {

    override fun fetchPointsOfInterest(
        searchQuery: String,
        userCoordinates: LatLngCoordinates?,
        pointsOfInterestAuxData: Serializable?
    ): Observable<List<ParkingInterface>> {
        // Aux data that is not a list of filters searches without filters.
        val filters = (pointsOfInterestAuxData as? List<*>).orEmpty()
            .filterIsInstance<SearchFilter.ChargingStationFilter>()
            .map { ParkingFilter.ChargingStationFilter(key = it.id, title = it.label, defaultValue = it.value) }
        return rxSingle {
            poiSearchHandler.search(searchQuery, filters, userCoordinates?.let { GeoPoint(it.lat, it.lng) })
        }.toObservable().map { result ->
            // A failed station search leaves only the places in the list.
            result.data.orEmpty().map { station ->
                PlaceSuggestion(
                    id = station.id,
                    name = station.name,
                    coordinates = LatLngCoordinates(station.coordinates.lat, station.coordinates.lng),
                    icon = R.drawable.ic_charging_location_s,
                    description = station.formattedDistance,
                    progress = station.distanceInMeters?.toFloat()
                )
            }
        }
    }
}
