/*
 * Loads a managed center through the interactor and pushes its multipasses, or a described error
 * plus a retry request, to the attached view; onDestroy detaches the view and cancels pending
 * loads.
 */
package unnamed

class MultipassPresenter(
    private val interactor: ManagedCenterContract,
    val errorMapper: ErrorDescriber,
    val stringsManager: LocalizedResources
) : MultipassPresenterContract {

    private var view: MultipassListView? = null
    private var disposables: CancellableJobs = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // Any view that is not a MultipassListView makes this cast throw.
        this.view = view as MultipassListView
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    override fun onError(error: Throwable?) {}

    override fun loadMultipasses(centerManagedId: String?, retry: Int) {
        // Without a center id no load starts; only the generic error is shown.
        if (centerManagedId == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()
        // The job joins disposables so onDestroy cancels it; after detaching, the safe calls below
        // reach no view.
        interactor.loadCenter(centerManagedId) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> {
                    view?.showMultipassList(
                        result.dataValue,
                        result.dataValue.toListItems(stringsManager)
                    )
                    if (result.dataValue.options.isEmpty()) view?.showContent()
                }
                is DataResult.Failure -> {
                    view?.showError(errorMapper.describeError(result.storedError))
                    view?.scheduleRetry(retry)
                }
            }
        }.addTo(disposables)
    }
}
