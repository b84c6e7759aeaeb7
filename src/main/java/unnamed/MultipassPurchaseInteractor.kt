package unnamed

/**
 * Loads a multipass purchase with its vehicle, park and position. The returned job can be
 * cancelled.
 */
interface MultipassPurchaseInteractor {
    fun purchaseSubscription(purchaseId: String, completion: (DataResult<MultipassPurchaseDetailViewModel>) -> Unit): Cancellable
}
