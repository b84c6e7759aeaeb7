package unnamed

/**
 * The subscriptions map: loads the parks that sell subscriptions as map markers, and the plans of
 * the park the user picks.
 */
class SubscriptionsMapPresenter(
    private val interactor: SubscriptionInteractor,
) : BasePresenterContract {

    /**
     * Cleared in onDestroy; results that arrive later find no view.
     */
    private var view: ParkListView? = null
    private val disposables = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException for any view that is not a ParkListView.
        this.view = view as ParkListView
    }

    /**
     * A failed load puts the map in its retry state; an empty list shows the empty state.
     */
    fun loadData() {
        view?.showMapLoading()
        interactor.fetchSubscriptions { result ->
            view?.hideMapLoading()
            when (result) {
                is DataResult.Success -> {
                    val parks = result.dataValue.toParkMarkers()
                    view?.showParks(parks)
                    view?.showParksCount(parks.size)
                    if (parks.isEmpty()) view?.showEmpty()
                }
                is DataResult.Failure -> view?.showError()
            }
        }.addTo(disposables)
    }

    /**
     * Shows the plans of the park and reports its catalogue; on failure the selection is cleared
     * and a generic error shown.
     */
    fun selectPark(park: SubscriptionParkMarker) {
        interactor.fetchParkingPasses(park.id) { result ->
            when (result) {
                is DataResult.Success -> {
                    view?.showParkPlans(result.dataValue, park)
                    view?.showCatalog(park.name, result.dataValue.toCatalogProductEventInfos())
                }
                is DataResult.Failure -> {
                    view?.hideLoading()
                    view?.showGenericError()
                }
            }
        }.addTo(disposables)
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    override fun onError(throwable: Throwable?) {
        // Errors reported here are ignored.
    }
}
