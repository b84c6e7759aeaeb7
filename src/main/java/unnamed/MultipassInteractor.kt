package unnamed

/**
 * Loads the multipass setup, sends the pre-purchase and fetches the purchase detail; each call
 * reports to its completion and returns a job that can be cancelled.
 */
interface MultipassInteractor {

    fun fetchDetail(promiseId: String, completion: (DataResult<MultipassPurchaseDetailViewModel>) -> Unit): CancellableTask

    fun fetchSetup(
        productSelection: MultipassProductSelectionViewModel,
        completion: (DataResult<MultipassSetupDataViewModel>) -> Unit,
    ): CancellableTask

    fun purchase(request: PrePurchaseRequest, completion: (DataResult<OffersResponse>) -> Unit): CancellableTask
}
