/*
 * Loads a country's regions from the repository, either fresh or cached, and shows them in the
 * attached view. When there is nothing to show, it shows an empty state, and it shows a generic
 * error on failure. attachView must run first because it casts and stores the view and creates the
 * CompositeDisposable. Before that, subscriptions is null and the ?. calls start nothing.
 * onDestroy drops the view and disposes the subscriptions.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

import com.solvezo.empark.data.models.EOSKeyValueModel

class GeoCenterPresenter(private val interactor: CountryRegionsRepository) : GeoCenterPresenterContract {
    private var subscriptions: CompositeDisposable? = null

    private var view: GeoCentersView? = null

    private fun updateViewsGeoCenterList(result: Resource<List<GeoCenterViewModel>>) {
        view?.hideLoading()
        // A successful result whose list is null or empty also shows the empty state.
        if (result.isSuccess && !result.data.isNullOrEmpty()) {
            view?.showGeoCenters(result.data)
        } else {
            view?.showEmptyState()
        }
    }

    override fun showCurrentCountry(currentCountry: EOSKeyValueModel) {
        // The country value is upper-cased before the fetch, so "es" becomes "ES".
        subscriptions?.subscribeSafely(
            interactor.fetchRegions(currentCountry.value.uppercase()),
            ::updateViewsGeoCenterList,
            ::onError
        )
    }

    override fun hideCurrentCountry(currentCountry: EOSKeyValueModel) {
        subscriptions?.subscribeSafely(
            interactor.fetchRegionsCached(currentCountry.value.uppercase()),
            ::updateViewsGeoCenterList,
            ::onError
        )
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a GeoCentersView.
        this.view = view as GeoCentersView
        subscriptions = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        subscriptions.disposeSafely()
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
