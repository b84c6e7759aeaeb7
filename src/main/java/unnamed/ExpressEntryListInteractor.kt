/*
 * Declares a cancellable subscription whose callback receives an express entry list result.
 */
package unnamed

interface ExpressEntryListInteractor {
    fun subscribe(completion: (result: DataResult<ExpressEntryListViewModel>) -> Unit): CancellableTask
}
