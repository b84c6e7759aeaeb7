/*
 * Presents a map of nearby chargers. The view arrives through attachView, and handleAction routes
 * user actions to it. The repository loads stations for the visible map region, the filters and
 * location details. Camera moves hand region loads to the throttler, and a successful filter load
 * emits a refresh through it too. Callbacks reach the view only through a nullable reference, so
 * results that arrive after onDestroy change nothing. Every started job goes into disposables for
 * cancellation on destroy. The latest stations and location jobs are also kept apart, so a newer
 * request cancels the older one.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * Interacts with fetch nearby chargers use case and presents fetched data to the view layer.
 */
class ChargersPresenter(
    private val interactor: NearbyChargersRepository,
    private val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources,
    private val throttler: ThrottledEmitter<Unit>
) : ChargersPresentation {

    /**
     * Null before attachView and after onDestroy, so every use goes through a safe call.
     */
    private var view: ChargingMapView? = null
    /**
     * Holds the latest stations fetch, which a new region load cancels first so stale results
     * cannot overwrite newer ones.
     */
    private var chargersRequest: Cancellable? = null
    /**
     * Holds the latest location fetch, which a new selection or cancelLocationRequest cancels.
     */
    private var locationRequest: Cancellable? = null
    private val disposables = CancellableJobs()


    private companion object {
        // Passed to emitThrottled as the threshold, in milliseconds, for region loads triggered by
        // camera moves.
        private const val THROTTLE_THRESHOLD_MILLIS = 2000L
    }

    override fun attachView(view: BaseScreenView) {
        // Unchecked cast: attaching a BaseScreenView that is not a ChargingMapView throws
        // ClassCastException.
        this.view = view as ChargingMapView
    }

    /**
     * The view is cleared first so that callbacks still in flight update nothing; then all jobs
     * and the throttler are cancelled.
     */
    override fun onDestroy() {
        view = null
        disposables.cancelAll()
        throttler.cancel()
    }

    override fun onError(throwable: Throwable?) {
    }

    /**
     * SelectFilter and CreateChargingSessionSetupForm both go through selectFilter, which fetches
     * the station label before showing actions. The other actions go straight to the view.
     */
    override fun handleAction(action: ChargersAction) {
        when (action) {
            is ChargersAction.ShowDetails -> view?.showPark(
                action.id,
                action.details
            )
            is ChargersAction.ShowCharger -> view?.showCenterMenu(action.id, action.charger)
            is ChargersAction.SelectFilter -> selectFilter(action.id, action.filter)
            is ChargersAction.Navigate -> view?.showCenterActions(action.id, action.destination)
            is ChargersAction.CreateChargingSessionSetupForm -> selectFilter(action.id, action.actionEvent)
        }
    }

    /**
     * Loading is hidden on both outcomes. On success the label and the given option go to
     * showStationActions; on failure a described error is shown.
     */
    private fun selectFilter(
        id: String,
        option: ActionEvent?
    ) {
        view?.showLoading()

        interactor.fetchStationLabel(id, false) { parkResult ->
            view?.hideLoading()

            when (parkResult) {
                is DataResult.Success -> {
                    view?.showStationActions(id, parkResult.dataValue, option)
                }

                is DataResult.Failure -> {
                    view?.showError(errorMapper.describeError(parkResult.storedError))
                }
            }
        }.addTo(disposables)
    }

    /**
     * Without a visible region it shows a generic error and starts no request.
     */
    private fun loadChargersInRegion() {
        val bounds = view?.visibleRegion

        if (bounds != null) {
            val filters = view?.filters ?: emptyList()
            view?.updateStateFeedback(MapViewState.LOADING, true)
            chargersRequest?.cancel()
            val job = interactor.fetchStations(
                region = bounds.toCoordinateBounds(),
                filters = filters
            ) { result: DataResult<List<CatalogLocationViewModel>> ->
                view?.setSearchEnabled(result.isSuccess)
                when (result) {
                    is DataResult.Success -> {
                        view?.updateStateFeedback(MapViewState.NONE)
                        view?.showData(result.dataValue)
                        view?.hideProgress()
                        view?.showMarkers(result.dataValue.toModels())
                    }
                    is DataResult.Failure -> {
                        // A max-radius error leads to the search-here state, and any other failure
                        // leads to the retry state.
                        if (result.storedError?.type == ErrorType.ApiErrorType.PathErrorType.CATALOG_MAX_RADIUS_EXCEEDED) {
                            view?.updateStateFeedback(MapViewState.SEARCH_HERE)
                        } else {
                            view?.updateStateFeedback(MapViewState.RETRY)
                        }
                    }
                }
            }

            // The job is tracked both for destroy-time cancellation and as the request the next
            // region load cancels.
            disposables.addJob(job)
            chargersRequest = job
        } else {
            view?.showGenericError()
        }
    }

    /**
     * For example, 3 available and 2 unavailable stations, 1 lot with available chargers and 4
     * plain lots give showParksCount(4, 1, 5); other types are not counted.
     */
    override fun showChargerCounts(data: List<CatalogLocationViewModel>) {
        val numberOfAvailableChargingStations =
            data.count { it.type == CatalogLocationType.AVAILABLE_CHARGING_STATION }
        val numberOfUnavailableChargingStations =
            data.count { it.type == CatalogLocationType.UNAVAILABLE_CHARGING_STATION }
        val totalChargingStations =
            numberOfAvailableChargingStations + numberOfUnavailableChargingStations
        val numberOfParkingLotsWithAvailableCharger =
            data.count { it.type == CatalogLocationType.PARK_WITH_AVAILABLE_CHARGERS }
        val numberOfParkingLotsWithUnavailableCharger =
            data.count { it.type == CatalogLocationType.PARK_WITH_UNAVAILABLE_CHARGERS }
        val totalParkingLotsWithChargers =
            numberOfParkingLotsWithAvailableCharger + numberOfParkingLotsWithUnavailableCharger
        val numberOfLots = data.count { it.type == CatalogLocationType.PARK }

        view?.showParksCount(numberOfLots, totalParkingLotsWithChargers, totalChargingStations)
    }

    /**
     * Each move hands the region load to the throttler in LATEST mode instead of fetching at once.
     */
    override fun onCameraMoved() {
        throttler.emitThrottled(EmissionMode.LATEST, THROTTLE_THRESHOLD_MILLIS) {
            loadChargersInRegion()
        }
    }

    override fun cancelLocationRequest() {
        locationRequest?.cancel()
        locationRequest = null
    }

    override fun emitRefresh() = throttler.emit(Unit)

    override fun loadFilters() {
        interactor.fetchFilters { filtersResult ->
            when (filtersResult) {
                is DataResult.Success -> {
                    view?.showFilters(filtersResult.dataValue)
                    // The filters reach the view before the refresh is emitted.
                    emitRefresh()
                }
                is DataResult.Failure -> {
                    view?.showError(stringsManager.getString(R.string.common_get_filters_error))
                }
            }
        }.addTo(disposables)
    }

    override fun onLocationSelected(
        locationId: String,
        name: String,
        coordinates: LatLngCoordinates
    ) {
        // The preview appears at once from the given name and coordinates. Fetched details follow
        // on success, and on failure the markers are cleared.
        view?.showStationPreview(name, coordinates)

        locationRequest?.cancel()
        val request = interactor.fetchLocation(locationId) { result ->
            when (result) {
                is DataResult.Success -> {
                    val location = result.dataValue
                    view?.showDetail(location, coordinates)
                }
                is DataResult.Failure -> {
                    view?.clearMarkers()
                    view?.showError(errorMapper.describeError(result.storedError))
                }
            }
        }

        disposables.addJob(request)
        locationRequest = request
    }

}
