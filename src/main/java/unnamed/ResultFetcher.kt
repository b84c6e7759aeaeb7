/*
 * Fetches subscription view models, hands the DataResult to completion, and returns a cancellable
 * task.
 */
package unnamed

interface ResultFetcher {
    fun fetch(completion: (DataResult<List<SimpleSubscriptionViewModel>>) -> Unit): CancellableTask
}
