package unnamed

/**
 * Callback-based subscription calls; each returns a CancellableTask and reports its outcome through
 * the completion lambda.
 */
interface SubscriptionDetailSource {
    /**
     * Assigns a vehicle to a subscription.
     */
    fun assignVehicle(
        subscriptionId: String,
        vehicle: Vehicle,
        completion: (DataResult<Vehicle>) -> Unit
    ): CancellableTask

    /**
     * Renews a subscription.
     */
    fun renewSubscription(
        subscriptionId: String,
        completion: (DataResult<Unit>) -> Unit
    ): CancellableTask

    /**
     * Gets detailed information about a subscription.
     */
    fun getSubscriptionDetails(
        subscriptionId: String,
        completion: (DataResult<SubscriptionDetailViewModel>) -> Unit
    ): CancellableTask

    /**
     * Retrieves the terms for a given subscription.
     */
    fun getSubscriptionTerms(
        subscriptionId: String,
        completion: (DataResult<SubscriptionDetailViewModel>) -> Unit
    ): CancellableTask

    /**
     * Updates a payment method for a subscription.
     */
    fun updatePaymentMethod(
        subscriptionId: String,
        paymentMethod: PaymentMethod,
        completion: (DataResult<PaymentMethod>) -> Unit
    ): CancellableTask
}
