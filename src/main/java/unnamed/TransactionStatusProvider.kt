/*
 * Hands the completion callback and the transaction lookup block to executeAsync and returns its
 * CancellableTask.
 */
package unnamed

import org.koin.core.component.inject

class TransactionStatusProvider() : TransactionRepository, CoroutineContextComponent() {
    /**
     * Koin resolves this lazily on first access.
     */
    private val serviceLazy: HistoryRepository by inject()

    private val service: HistoryRepository get() = serviceLazy

    override fun fetchTransaction(transactionId: String, completion: (DataResult<HistoryTransaction>) -> Unit): CancellableTask = executeAsync(
        completion
    ) {
        service.getTransaction(transactionId)
    }
}
