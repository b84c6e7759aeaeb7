/*
 * Wraps repository calls for one express entry in executeAsync, which receives the completion
 * callback and returns a Cancellable. Fetch and update results are mapped through
 * buildExpressEntry, which adds the repository's count and favorites to the entry. The plate call
 * passes the repository's Unit result through without mapping.
 */
package unnamed

import org.koin.core.component.inject

class ExpressEntryDetailInteractorImpl : CoroutineContextComponent(), ExpressEntryDetailInteractor {
    /**
     * Koin resolves this repository lazily, on first access, so a missing definition surfaces at
     * the first call rather than at construction.
     */
    private val service: ExpressEntryRepository by inject()

    private fun buildExpressEntry(
        expressEntry: ExpressEntry
    ): ExpressEntryDetail {
        return expressEntry.toExpressEntryDetail(
            daysToAdd = service.getCount(),
            allowedPaymentMethodTypes = service.getFavorites()
        )
    }

    override fun getExpressEntryDetail(
        id: String,
        completion: (DataResult<ExpressEntryDetail>) -> Unit
    ): Cancellable = executeAsync(completion) {
        service.fetchChargingPoint(id).map(::buildExpressEntry)
    }

    override fun updatePlate(
        id: String,
        plateId: String,
        completion: (DataResult<Unit>) -> Unit
    ): Cancellable = executeAsync(completion) {
        service.removeVehicle(id, plateId)
    }

    override fun updateExpressEntry(
        id: String,
        request: ExpressEntryUpdateRequest,
        completion: (DataResult<ExpressEntryDetail>) -> Unit
    ): Cancellable = executeAsync(completion) {
        service.updateBooking(id, request).map(::buildExpressEntry)
    }

}
