package unnamed

import org.koin.core.component.inject

class ServiceBackedProvider : CoroutineContextComponent(), ItemRepository {

    private val service: SdkPaymentMethodsProcess by inject()

    /**
     * Runs deletePaymentMethod through executeAsync and reports the outcome to completion.
     */
    override fun deletePaymentMethod(id: String, completion: (DataResult<Unit>) -> Unit): Cancellable =
        executeAsync(completion) { service.deletePaymentMethod(id).result }
}
