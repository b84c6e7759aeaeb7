/*
 * Loads and filters parking locations for a map view. Both loads subscribe through the shared
 * disposable container, and their handlers either pass the list to the view or show the error
 * message. attachView creates that container and onDestroy disposes and nulls it, so loads outside
 * that window are skipped.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
class ParkingLocationsPresenterImpl(
    private val interactor: GeoInteractor
) : ParkingLocationsPresenter {

    private var view: ParkingMapView? = null

    private var disposables: CompositeDisposable? = null

    override fun loadLocations() {
        disposables?.subscribeSafely(interactor.locations, ::handleGetParkingLocationsResult, ::onError)
    }

    private fun handleGetParkingLocationsResult(result: Resource<List<ParkingLocation>>) {
        view?.hideLoading()
        val locations = result.data
        if (result.isSuccess && locations != null) {

            view?.showParkingLocations(locations)
            return
        }
        // Only the initial-load failure clears markers; the filter handler just shows the error.
        view?.clearMarkers()
        view?.showError(result.error?.message)
    }

    private fun handleFilterParkingLocationsResult(result: Resource<List<ParkingLocation>>) {
        val locations = result.data
        if (result.isSuccess && locations != null) {
            view?.updateParkingLocations(locations)
            return
        }
        view?.showError(result.error?.message)
    }

    override fun showFilters() {
        view?.applyFilters(interactor.filters)
    }

    override fun attachView(view: BaseScreenView) {
        // If the attached view is not a ParkingMapView, this leaves view null, so every later view
        // call does nothing instead of throwing.
        this.view = view as? ParkingMapView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        disposables.disposeSafely()
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun loadFilteredLocations(allLocations: List<ParkingLocation>, filters: List<ParkingFilter>) {
        disposables?.subscribeSafely(
            interactor.filterLocations(allLocations, filters),
            ::handleFilterParkingLocationsResult,
            ::onError)
    }
}
