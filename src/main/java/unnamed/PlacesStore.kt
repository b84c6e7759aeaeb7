package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import io.reactivex.Observable
import java.io.Serializable

/**
 * A map search source (PlacesSearchInteractor and its subclasses): points of interest and place
 * predictions for a query, and the coordinates of a chosen prediction.
 */
interface PlacesStore {
    fun search(
        searchQuery: String,
        userCoordinates: LatLngCoordinates?,
        pointsOfInterestAuxData: Serializable?,
        pointsOfInterestHeader: String?
    ): Observable<List<SearchModel>>

    fun fetchCoordinates(externalResult: ExternalSearchResult): Observable<LatLngCoordinates>
}
