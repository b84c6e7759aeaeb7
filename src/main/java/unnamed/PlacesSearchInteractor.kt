package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.places.IPlacesManager
import com.solvezo.empark.data.api.places.PlacePredictionModel
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

/**
 * Merges points of interest from the subclass with place predictions into one list. Through zip,
 * an error from either source fails the whole search.
 */
abstract class PlacesSearchInteractor(
    private val placesManager: IPlacesManager,
    private val stringsManager: LocalizedResources,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), PlacesStore {

    /**
     * Searches for points of interest and external places that match the provided query.
     *
     * @param searchQuery Query the user wants to perform to the places manager.
     * @param userCoordinates Location of the user, if known.
     * @param pointsOfInterestAuxData Serializable data required for fetching points of interest.
     * @param pointsOfInterestHeader Header that will be placed on top of all points of interest.
     */
    override fun search(
        searchQuery: String,
        userCoordinates: LatLngCoordinates?,
        pointsOfInterestAuxData: Serializable?,
        pointsOfInterestHeader: String?
    ): Observable<List<SearchModel>> = Observable.zip(
        fetchPointsOfInterest(searchQuery, userCoordinates, pointsOfInterestAuxData)
            .subscribeOn(executorThread()),
        fetchPredictions(searchQuery, userCoordinates)
            .subscribeOn(executorThread()),
        { pointsOfInterest: List<ParkingInterface>, externalResults: List<ExternalSearchResult> ->
            buildResultList(pointsOfInterest, externalResults, pointsOfInterestHeader)
        }
    ).observeOn(mainThread())

    /**
     * Builds a list that contains the points of interest and the external results, each group
     * preceded by its own header when it has results.
     */
    private fun buildResultList(
        pointsOfInterest: List<ParkingInterface>,
        externalResults: List<ExternalSearchResult>,
        pointsOfInterestHeader: String?
    ): List<SearchModel> = ArrayList<SearchModel>().apply {
        // POIs
        if (pointsOfInterest.isNotEmpty() && pointsOfInterestHeader != null) {
            // The points of interest header appears only when a header was given and there are
            // results. A null header lists them without one.
            add(SearchModel.Header(pointsOfInterestHeader))
        }
        // Points of interest always come before external results, whatever the headers.
        addAll(pointsOfInterest.map { SearchModel.Item(it) })

        // Places
        if (externalResults.isNotEmpty()) {
            // The external header comes from string resources, so places get a header whenever any
            // exist.
            add(SearchModel.Header(stringsManager.getString(R.string.map_search_external_results_header_label)))
        }
        addAll(externalResults.map { SearchModel.Item(it) })
    }

    /**
     * Fetches the points of interest matching the [searchQuery].
     *
     * @param searchQuery Query that searchable items must match.
     * @param userCoordinates Location of the user, if known.
     * @param pointsOfInterestAuxData Serializable data required for fetching points of interest.
     *
     * @return Observable that emits the list of points of interest matching the [searchQuery].
     */
    abstract fun fetchPointsOfInterest(
        searchQuery: String,
        userCoordinates: LatLngCoordinates?,
        pointsOfInterestAuxData: Serializable?
    ): Observable<List<ParkingInterface>>

    /**
     * Fetches available places matching the [searchQuery]. Queries shorter than three characters
     * yield an empty list.
     *
     * @param searchQuery Query that searchable places must match.
     * @param userCoordinates Location of the user, if known.
     *
     * @return Observable that emits the list of available places matching the [searchQuery].
     */
    private fun fetchPredictions(
        searchQuery: String,
        userCoordinates: LatLngCoordinates?
    ): Observable<List<ExternalSearchResult>> = if (searchQuery.length >= 3) {
        // The location is optional; without coordinates, predictions are requested with none.
        // Results are sorted by distance, then by title.
        placesManager.getPredictions(searchQuery, userCoordinates?.toLatLng()).map(PlacePredictionMapper).toObservable()
    } else {
        // A query under three characters sends no request. The immediate empty list still lets zip
        // emit, so short queries show only points of interest.
        Observable.just(emptyList())
    }

    /**
     * Fetches the coordinates of the given [externalResult].
     *
     * @param externalResult Item which coordinates should be obtained.
     *
     * @return Observable that emits the coordinates of the [externalResult].
     */
    override fun fetchCoordinates(externalResult: ExternalSearchResult): Observable<LatLngCoordinates> =
        placesManager.fetchPlaceLatLng(externalResult.placeId)
            .map(LatLngCoordinatesMapper)
            .toObservable()
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    /**
     * Mapper that builds the list of external result items from the provided place predictions.
     */
    private object PlacePredictionMapper : (List<PlacePredictionModel>) -> List<ExternalSearchResult> {
        override fun invoke(predictions: List<PlacePredictionModel>): List<ExternalSearchResult> =
            predictions.map { it.toPredictionItem() }.sortByDistanceThenTitle()

        // Results with a distance come first, nearest first; the rest follow by title.
        private fun List<ExternalSearchResult>.sortByDistanceThenTitle(): List<ExternalSearchResult> {
            val (withDistance, withoutDistance) = partition { it.distance != null }
            return withDistance.sortedBy { it.distance } + withoutDistance.sortedBy { it.title.removeDiacritics() }
        }
    }

    /**
     * Mapper that builds desired coordinates type from provided [LatLng] response.
     */
    private object LatLngCoordinatesMapper : (LatLng) -> LatLngCoordinates {
        override fun invoke(response: LatLng): LatLngCoordinates =
            GeoUtils.latLngToCoordinates(response)
    }

    companion object
}
