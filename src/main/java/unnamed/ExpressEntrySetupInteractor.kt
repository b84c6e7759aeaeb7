/*
 * Declares a direct status read plus a request submission whose result reaches a callback through
 * a cancellable task.
 */
package unnamed

interface ExpressEntrySetupInteractor {
    fun getStatus(): ExpressEntrySetupViewModel

    fun submitRequest(
        request: ExpressEntryCreateRequest,
        completion: ApiOperationCallback<ExpressEntryItemViewModel>,
    ): CancellableTask
}
