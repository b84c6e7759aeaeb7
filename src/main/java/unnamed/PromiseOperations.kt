package unnamed

/**
 * The subscription purchase steps behind the billing screen: the customer's billing data, the
 * promise resolved into transaction details, and the purchase itself.
 */
interface PromiseOperations {
    fun fetchResult(
        request: SubscriptionPaymentInput,
        completion: (Result2<out SubscriptionPurchaseResult>) -> Unit
    ): CancellableTask

    fun fetchContractDetails(
        customer: SubscriptionCustomer2?,
        completion: (Result2<SubscriptionBillingViewModel>) -> Unit
    ): CancellableTask

    fun handlePromise(
        promise: SubscriptionPurchasePromiseViewModel,
        completion: (Result2<SubscriptionTransactionDetails>) -> Unit
    ): CancellableTask
}
