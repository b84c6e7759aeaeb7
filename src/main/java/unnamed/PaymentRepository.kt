package unnamed

/**
 * Payment methods and purchase simulation of the subscriptions migration setup screen. Each call
 * returns a job the caller can cancel; the result goes to the completion.
 */
interface PaymentRepository {

    fun fetchPaymentMethods(allowedPaymentMethodTypes: List<PaymentMethodType>, completion: PaymentMethodsCompletion): Cancellable

    fun simulatePurchase(request: PurchaseRequest, completion: PurchaseCompletion): Cancellable
}
