package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable

/**
 * Presenter of the map search screens: each search replaces the shown list, and a picked place is
 * returned once its coordinates have been looked up.
 */
class MapSearchPresenter(private val interactor: PlacesStore) : ParkSearchContract {

    private var view: LocationSearchView? = null
    private var disposables: CompositeDisposable? = null
    // Only the latest search is kept; a new query disposes of the previous one.
    private var searchDisposables: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        this.view = view as LocationSearchView
        disposables = CompositeDisposable()
    }

    override fun search(
        searchQuery: String,
        userCoordinates: LatLngCoordinates?,
        pointsOfInterestAuxData: Serializable?,
        pointsOfInterestHeader: String?,
    ) {
        RxUtils.disposeSafely(searchDisposables)
        searchDisposables = CompositeDisposable().also {
            it.add(
                interactor.search(searchQuery, userCoordinates, pointsOfInterestAuxData, pointsOfInterestHeader)
                    .subscribe({ models -> view?.showModels(models) }, ::onError)
            )
        }
    }

    override fun handleExternalResult(externalResult: ExternalSearchResult) {
        view?.showLoading()
        disposables?.add(
            interactor.fetchCoordinates(externalResult)
                .subscribe({ coordinates ->
                    view?.hideLoading()
                    view?.showExternalResult(externalResult.copy(coordinates = coordinates))
                }, ::onError)
        )
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(searchDisposables)
        searchDisposables = null
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.hideLoading()
        view?.showGenericError()
    }
}
