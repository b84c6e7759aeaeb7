/*
 * Declares a pending check and a cancellable, callback-based history list load.
 */
package unnamed

interface HistoryListInteractor {
    fun hasPending(): Boolean
    fun loadHistoryList(completion: (DataResult<HistoryListDataViewModel>) -> Unit): CancellableTask
}
