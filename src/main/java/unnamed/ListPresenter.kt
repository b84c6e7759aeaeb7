package unnamed

class ListPresenter(
    private val interactor: ListInteractor,
    stringsManager: LocalizedResources,
) : RetryListener {

    private val stringsManager: LocalizedResources = stringsManager
    private var view: ListView2? = null
    private val disposables = CancellableJobs()

    override fun onRetryCancelled() {
        interactor.loadAlternatives(fun(result: Result<List<ItemListPpr>>) {
            // Loading is hidden before branching, so it clears on both success and failure.
            view?.hideLoading()
            when (result) {
                is Result.Success -> {
                    val markers = result.dataValue.map { it.toWrapped() }
                    view?.showMarkers(markers)
                    view?.updateMap()
                    view?.showMarkerCount(markers.size)
                }

                is Result.Failure -> {
                    view?.showError()
                }
            }
        })
            .addTo(disposables)
    }

    override fun onRetryAttempt(attemptNumber: Int, maxAttempts: Int) {
        interactor.loadItems(fun(result: Result<List<ParkerAPIInterface>>) {
            when (result) {
                is Result.Success -> {
                    // Items whose toSummaryCard returns null are dropped.
                    val balances = result.dataValue.mapNotNull { balanceViewModel ->
                        balanceViewModel.toSummaryCard(stringsManager)
                    }
                    view?.showBalances(balances)
                }

                is Result.Failure -> {
                    // Only a failure on the final attempt shows the empty state. Earlier failures
                    // show the retry error.
                    if (attemptNumber >= maxAttempts) {
                        view?.showEmptyState()
                    } else {
                        view?.showRetryError()
                    }
                }
            }
        })
            .addTo(disposables)
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun attachView(view: BaseView2) {
        // This throws ClassCastException if the view is not a ListView2.
        this.view = (view as ListView2)
    }

    override fun onDestroy() {
        // The view is cleared first, so callbacks still in flight hit a null view and do nothing.
        view = null
        disposables.cancelAll()
    }
}
