package unnamed

import org.koin.core.component.inject

class ExpressParkingRepository : CoroutineContextComponent(), SessionsInteractor {
    private val service: ChargingApi2 by inject()

    /**
     * Reads the service's count and favorites each time an entry is mapped, so a returned detail
     * reflects their values when that response arrives.
     */
    private fun buildExpressEntry(
        expressEntry: ExpressEntry
    ): ExpressEntryDetail {
        return toPaymentState(
            expressEntry = expressEntry,
            paymentMethodType = service.getCount(),
            sessionId = service.getFavorites()
        )
    }

    override fun observeExpressEntry(
        id: String,
        completion: (Result<ExpressEntryDetail>) -> Unit
    ): CancellableJob = executeAsync(completion) {
        service.fetchChargingPoint(id).map(::buildExpressEntry)
    }

    override fun assignPlate(
        id: String,
        plateId: String,
        completion: (Result<Unit>) -> Unit
    ): CancellableJob = executeAsync(completion) {
        service.removeVehicle(id, plateId)
    }

    /**
     * The request is converted to its DTO form first, and the updated entry in the reply gets the
     * same enrichment as a fetched one.
     */
    override fun submitExpressRequest(
        id: String,
        request: ExpressEntryUpdateRequest,
        completion: (Result<ExpressEntryDetail>) -> Unit
    ): CancellableJob = executeAsync(completion) {
        service.updateBooking(id, ExpressEntryMapper.toDto(request)).map(::buildExpressEntry)
    }

}
