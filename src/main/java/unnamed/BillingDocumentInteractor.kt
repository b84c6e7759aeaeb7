package unnamed

import org.koin.core.component.inject

/**
 * Downloads a billing document of the user's history (an invoice's PDF) and hands its bytes to
 * the caller's save step; the completion gets what that step returns.
 */
class BillingDocumentInteractor : CoroutineContextComponent() {

    private val repository by inject<HistoryRepository>()

    fun downloadDocument(
        billingDocumentId: String,
        save: (ByteArray) -> DataResult<Unit>,
        completion: (DataResult<Unit>) -> Unit
    ): CancellableTask = executeAsync(completion) {
        repository.getBillingDocument(billingDocumentId).flatMap(save)
    }
}
