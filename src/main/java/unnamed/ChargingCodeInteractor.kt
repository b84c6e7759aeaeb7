/*
 * Declares a lookup of a charging connector by code, reported to a callback and cancellable.
 */
package unnamed

interface ChargingCodeInteractor {
    fun fetchByCode(
        code: String,
        isV4Enabled: Boolean,
        completion: ApiOperationCallback<SelectedChargingConnector>,
    ): Cancellable
}
