/*
 * Fetches one history transaction by id, reporting the result through a callback and returning a
 * cancellable task.
 */
package unnamed

interface TransactionRepository {

    fun fetchTransaction(transactionId: String, completion: (DataResult<HistoryTransaction>) -> Unit): CancellableTask
}
