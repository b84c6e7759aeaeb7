package unnamed

/**
 * Loads a multipass purchase and shows its detail rows and its additional info.
 */
class PlateErrorInteractorImpl(
    private val interactor: MultipassPurchaseInteractor,
    private val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources,
) : PurchaseActions {

    private var view: DetailInfoView? = null
    private var job: Cancellable? = null

    override fun attachView(view: BaseScreenView) {
        this.view = view as DetailInfoView
    }

    override fun onDestroy() {
        job?.cancel()
        job = null
        view = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun removePurchase(purchaseId: String) {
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
}
