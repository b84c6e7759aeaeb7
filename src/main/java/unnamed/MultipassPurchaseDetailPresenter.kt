package unnamed

import javax.inject.Inject

/**
 * Presenter of the multipass purchase detail screen: loads the purchase and shows its rows and its
 * additional info.
 */
class MultipassPurchaseDetailPresenter @Inject constructor(
    private val interactor: MultipassPurchaseInteractor,
    private val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources,
) {

    /**
     * Null before attach and after onDestroy; results arriving then show nothing.
     */
    private var view: DetailInfoView? = null
    private var job: Cancellable? = null

    fun attach(view: DetailInfoView) {
        this.view = view
    }

    fun loadPurchase(purchaseId: String) {
        // A load still running is dropped, so only the latest result is shown.
        job?.cancel()
        view?.showLoading()
        job = interactor.purchaseSubscription(purchaseId) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> view?.showDetailInfo(result.data.toHistoryDetailInfo(stringsManager), result.data.additionalInfo)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.error))
            }
        }
    }

    fun onDestroy() {
        job?.cancel()
        view = null
    }
}
