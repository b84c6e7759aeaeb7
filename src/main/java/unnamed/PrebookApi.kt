/*
 * Declares a callback-based update of a prebook's vehicle that returns a Cancellable handle.
 */
package unnamed

interface PrebookApi {
    fun updatePrebookVehicle(
        prebookId: String,
        newVehicle: Vehicle,
        completion: (DataResult<PrebookDetailViewModel>) -> Unit
    ): Cancellable
}
