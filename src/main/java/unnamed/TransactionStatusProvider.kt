package unnamed

import org.koin.core.component.inject

class TransactionStatusProvider() : TransactionRepository, CoroutineContextComponent() {
    /**
     * Resolved from Koin lazily, on first access to service, not when the provider is constructed.
     */
    private val serviceLazy: CaService by inject()

    private val service: CaService get() = serviceLazy

    override fun fetchTransaction(transactionId: String, completion: (Result2<TransactionViewModel>) -> Unit): CancellableJob2 = executeAsync(
        completion
    ) {
        service.fetchTransaction(transactionId).map { toTicketModel(it) }
    }
}
