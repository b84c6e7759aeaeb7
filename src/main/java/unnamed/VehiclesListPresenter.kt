/*
 * Presenter state lives between attachView and onDestroy.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the account's vehicles for the vehicles list screen: the list, or an error message the
 * screen offers a retry for.
 */
class VehiclesListPresenter(
    private val interactor: VehicleListProvider,
    private val eventsFacade: EventsFacade,
    private val errorMapper: ErrorMessageFormatter
) : VehiclesListPresenterContract {

    private var view: VehiclesListView? = null

    private var disposables: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        // A view of another type leaves view null, so every later view call does nothing.
        this.view = view as? VehiclesListView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        // Disposing cancels any load still running, so its result never reaches a detached view.
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        eventsFacade.logError(throwable)
        view?.hideLoading()
        view?.showGenericError()
    }

    override fun loadVehicles() {
        view?.showLoading()
        // With disposables null (before attachView or after onDestroy), the safe call skips the
        // subscribe entirely.
        disposables?.add(interactor.vehicles.subscribe({ result ->
            if (result.isSuccess) {
                // A success with null data still calls showVehicles, passing null.
                view?.showVehicles(result.data?.map { it.toVehicleViewModel() })
                view?.hideLoading()
            } else {
                view?.hideLoading()
                // result.error may be null here; errorMapper receives it unchanged.
                view?.showVehiclesLoadError(errorMapper.formatError(result.error))
            }
        }, { onError(it) }))
    }
}
