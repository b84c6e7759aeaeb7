/*
 * Searches points of interest locally. When the auxiliary data is a list, it is reduced to its
 * ParkingInterface entries and filtered by the trimmed query against each title; any other
 * auxiliary data yields an empty list.
 */
package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.places.IPlacesManager
import java.io.Serializable

class PlacesSearchQuery(
    placesManager: IPlacesManager,
    stringsManager: LocalizedResources,
    mainThread: Scheduler,
    executorThread: Scheduler
) : PlacesSearchInteractor(placesManager, stringsManager, mainThread, executorThread) {

    private fun filterPlacesByQuery(places: List<ParkingInterface>?, searchQuery: String?): List<ParkingInterface>? {
        if (searchQuery == null) {
            return places
        }
        // Titles are matched through filterByNormalizedText, and the elvis fallback returns an
        // empty list when places is null.
        return places?.filterByNormalizedText(searchQuery.trim()) {
            it.title
        } ?: emptyList()
    }

    private fun searchPlacesCallable(serializable: Serializable?, searchQuery: String): List<ParkingInterface>? =
        if (serializable is List<*>) {
            serializable
                .filterIsInstance<ParkingInterface>()
                .let { filterPlacesByQuery(it, searchQuery) }
        } else {
            emptyList()
        }

    override fun fetchPointsOfInterest(
        searchQuery: String,
        userCoordinates: LatLngCoordinates?,
        pointsOfInterestAuxData: Serializable?,
    ): Observable<List<ParkingInterface>> =
        Observable.fromCallable<List<ParkingInterface>> { searchPlacesCallable(pointsOfInterestAuxData, searchQuery) }
}
