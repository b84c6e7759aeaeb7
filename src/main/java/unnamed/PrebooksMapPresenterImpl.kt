package unnamed

/**
 * Loads the parks that can be booked and shows them on the map as markers; the park pins feature
 * flag picks the marker style. A failed load leaves the map on its retry state.
 */
class PrebooksMapPresenterImpl(
    private val interactor: ProductSource,
    private val featureManager: FeatureFlagProvider
) : PrebooksMapPresenter {
    private var view: MarkerMapView? = null
    private val jobs = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        this.view = view as? MarkerMapView
    }

    override fun loadPrebooks() {
        view?.showLoading()
        interactor.fetchProducts { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> view?.showMarkers(
                    result.data.toParkPins(featureManager.isFeatureEnabled(FeatureFlag.PREBOOKS_USE_PARK_PINS_ENABLED))
                )
                is DataResult.Failure -> view?.refresh()
            }
        } otherwiseCancelledBy jobs
    }

    /**
     * Clearing view first makes late callbacks no-ops; pending loads are then cancelled.
     */
    override fun onDestroy() {
        view = null
        jobs.cancelAll()
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
