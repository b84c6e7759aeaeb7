/*
 * Requests history-invoice data asynchronously, delivering the result through a callback and
 * returning a cancellable task.
 */
package unnamed

interface AsyncResultSource {
    fun requestData(completion: (DataResult<HistoryInvoicesDataViewModel>) -> Unit): CancellableTask
}
