/*
 * Drives a list screen. After attachView, loadItems shows a loader and subscribes to the
 * interactor. It hides the loader on each result and sends mapped models to the view. Success maps
 * the returned data, while failure asks the mapper for models built from the retry count. The
 * subscription is kept in disposables, so onDestroy drops the view and cancels it.
 */
package unnamed

import javax.inject.Inject

class ExpressEntryListPresenterImpl @Inject constructor(
    private val interactor: ExpressEntryListInteractor,
    private val errorMapper: ErrorDescriber,
    val stateManager: ExpressEntryListModelMapper
) : ExpressEntryListPresenter {

    /**
     * Null before attachView and after onDestroy, so every view call here is null-safe.
     */
    private var view: ExpressEntryListView? = null
    private val disposables = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the attached view is not a ExpressEntryListView.
        this.view = view as ExpressEntryListView
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun loadItems(retries: Int) {
        view?.showLoading()
        interactor.subscribe { result ->
            view?.hideLoading()
            val stationList: List<ExpressEntryListModel> = when (result) {
                is DataResult.Success -> {
                    stateManager.fetchStations(result.dataValue)
                }

                is DataResult.Failure -> {
                    stateManager.fetchStationsWithRetry(retries)
                }
            }
            view?.updateModels(stationList)
        }.addTo(disposables)

    }
}
