/*
 * Connects the city search screen to its interactor. attachView stores the screen and subscribes
 * to citiesFlow, holding the subscription in a CompositeDisposable until onDestroy clears the
 * screen and disposes it. Loaded results go to showCities or showError, and stream errors go to
 * showGenericError. Searches pass through the interactor's filter before reaching the screen.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the cities once the screen is attached and filters them by the text typed in the search bar.
 */
class CitySearchPresenter(private val interactor: CitySearchContract) : CitySearchPresenterContract {

    private var view: CitySearchScreen? = null
    private var disposables: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if a screen of any other type is attached.
        this.view = view as CitySearchScreen
        disposables = CompositeDisposable().also {
            it.add(interactor.citiesFlow.subscribe(::onCitiesLoaded, ::onError))
        }
    }

    private fun onCitiesLoaded(resource: Resource<List<GeoCenterModel.GeoCenter>>) {
        val cities = resource.data
        // A success that carries no data is shown as an error, with a null message when the
        // resource holds no error.
        if (resource.isSuccess && cities != null) {
            view?.showCities(cities)
        } else {
            view?.showError(resource.error?.message)
        }
    }

    override fun showCitySearchResults(cities: List<GeoCenterModel.GeoCenter>, query: String) {
        val results = interactor.filterCities(cities, query)
        // The list header shows only when at least one city matches.
        view?.setListHeaderVisible(results.isNotEmpty())
        view?.onModelsUpdated(results)
    }

    override fun clearResults() {
        view?.setListHeaderVisible(false)
        view?.showModelList(emptyList())
    }

    override fun onDestroy() {
        // The view is cleared first, so any callback that still arrives is dropped by the
        // null-safe calls.
        view = null
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
