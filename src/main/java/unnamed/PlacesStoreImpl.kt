package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.places.IPlacesManager
import io.reactivex.Observable
import io.reactivex.Scheduler
import kotlinx.coroutines.rx2.rxSingle
import java.io.Serializable

/**
 * The map search of the catalog map: the locations the station search finds for the query, under
 * the map's charging station filters (the search's auxiliary data), then the places found.
 */
class PlacesStoreImpl(
    private val poiSearchHandler: LocationSearchService,
    placesManager: IPlacesManager,
    stringsManager: LocalizedResources,
    mainThread: Scheduler,
    executorThread: Scheduler
) : PlacesSearchPresenter(placesManager, stringsManager, mainThread, executorThread) {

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
            poiSearchHandler.searchPlaces(searchQuery, filters, userCoordinates?.let { Location2(it.lat, it.lng) })
        }.toObservable().map { result ->
            // A failed search leaves only the places in the list.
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
