/*
 * Asynchronous payment lookups: each call reports through its completion callback and returns a
 * task that can cancel it.
 */
package unnamed

interface PaymentMethodsListInteractor {
    fun loadPaymentMethods(completion: (DataResult<List<PaymentMethodCreationInfo>>) -> Unit): CancellableTask

    fun checkReadyToPay(
            allowedPaymentMethodTypes: List<PaymentMethodType>,
            completion: (DataResult<PaymentResult>) -> Unit
    ): CancellableTask
}
