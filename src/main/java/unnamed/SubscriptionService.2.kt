package unnamed

/**
 * Callback-based subscription calls; each returns a RequestHandle and reports its outcome through
 * the completion lambda.
 */
interface SubscriptionService {
    /**
     * Assigns a vehicle to a subscription.
     */
    fun assignVehicle(
        subscriptionId: String,
        vehicle: Vehicle3,
        completion: (Result2<Vehicle3>) -> Unit
    ): RequestHandle

    /**
     * Renews a subscription.
     */
    fun renewSubscription(
        subscriptionId: String,
        completion: (Result2<Unit>) -> Unit
    ): RequestHandle

    /**
     * Gets detailed information about a subscription.
     */
    fun getSubscriptionDetails(
        subscriptionId: String,
        completion: (Result2<VehicleInfo>) -> Unit
    ): RequestHandle

    /**
     * Retrieves the terms for a given subscription.
     */
    fun getSubscriptionTerms(
        subscriptionId: String,
        completion: (Result2<VehicleInfo>) -> Unit
    ): RequestHandle

    /**
     * Updates a payment method for a subscription.
     */
    fun updatePaymentMethod(
        subscriptionId: String,
        paymentMethod: PaymentMethod5,
        completion: (Result2<PaymentMethod5>) -> Unit
    ): RequestHandle
}
