package unnamed

/**
 * Loads a multipass purchase with its vehicle, park and position. The returned job can be
 * cancelled.
 */
interface PlateInteractor {
    fun purchaseSubscription(purchaseId: String, completion: (DataResult<MultipassPurchaseDetailViewModel>) -> Unit): Cancellable
}
