/*
 * Asks ItemListSource for data through callbacks and pushes the outcome to an attached
 * MultipassMapListView. onRetryCancelled loads alternatives, turns them into map markers and hides
 * loading, while onRetryAttempt loads balances as card items or picks an error from the attempt
 * count. Every request handle goes into one CancellableJobs, which onDestroy cancels after
 * dropping the view. The view is held as a nullable reference, so a callback that runs after
 * onDestroy reaches no view.
 */
package unnamed

class MultipassMapListPresenterImpl(
    private val interactor: ItemListSource,
    stringsManager: LocalizedResources,
) : MultipassMapListPresenter {

    private val stringsManager: LocalizedResources = stringsManager
    private var view: MultipassMapListView? = null
    private val disposables = CancellableJobs()

    override fun onRetryCancelled() {
        interactor.loadAlternatives(fun(result: DataResult<List<MultipassParkCatalogViewModel>>) {
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> {
                    val markers = result.dataValue.map { it.toMultipassMarker() }
                    view?.onMarkersLoaded(markers)
                    view?.focusInitialMarker()
                    // Called after the markers are sent and the first is focused; with an empty
                    // result the count passed is zero.
                    view?.loadLocationForCenter(markers.size)
                }

                is DataResult.Failure -> {
                    view?.showRetry()
                }
            }
        })
            .addTo(disposables)
    }

    override fun onRetryAttempt(attemptNumber: Int, maxAttempts: Int) {
        interactor.loadItems(fun(result: DataResult<List<MultipassBalanceViewModel>>) {
            when (result) {
                is DataResult.Success -> {
                    // Items whose toCardItem returns null are dropped.
                    val balances = result.dataValue.mapNotNull { balanceViewModel ->
                        balanceViewModel.toCardItem(stringsManager)
                    }
                    view?.onBalancesLoaded(balances)
                }

                is DataResult.Failure -> {
                    // With maxAttempts 3, attempts 1 and 2 show the balance error, and attempt 3
                    // or any later one shows the max-retries error.
                    if (attemptNumber >= maxAttempts) {
                        view?.showMaxRetriesError()
                    } else {
                        view?.showBalanceError()
                    }
                }
            }
        })
            .addTo(disposables)
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun attachView(view: BaseScreenView) {
        // This throws ClassCastException if the view is not a MultipassMapListView.
        this.view = (view as MultipassMapListView)
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }
}
