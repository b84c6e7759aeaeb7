package unnamed

/**
 * The subscription purchase steps behind the billing screen: the customer's billing data, the
 * promise resolved into transaction details, and the purchase itself.
 */
interface PromiseOperations {
    fun fetchResult(
        request: SubscriptionPaymentInput,
        completion: (DataResult<out SubscriptionPurchaseResult>) -> Unit
    ): CancellableTask

    fun fetchContractDetails(
        customer: SubscriptionCustomerModel?,
        completion: (DataResult<SubscriptionBillingViewModel>) -> Unit
    ): CancellableTask

    fun handlePromise(
        promise: SubscriptionPurchasePromiseViewModel,
        completion: (DataResult<SubscriptionTransactionDetails>) -> Unit
    ): CancellableTask
}
