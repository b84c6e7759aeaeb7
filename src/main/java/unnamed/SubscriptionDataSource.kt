/*
 * Suspend calls for subscriptions cover lists and details, plans and their pricing, purchase
 * requests, plate and payment method changes, and operation checks. Each call returns its outcome
 * as a DataResult. The two properties are plain counts.
 */
package unnamed

interface SubscriptionDataSource {
    suspend fun getSubscriptionDetails(subscriptionId: String): DataResult<SimpleSubscriptionModel>

    suspend fun listSubscriptions(): DataResult<List<SimpleSubscriptionModel>>

    suspend fun getPlanDetails(planId: String): DataResult<SubscriptionPlanConditions>

    suspend fun listParkSessions(parkId: String): DataResult<List<SubscriptionPlan>>

    suspend fun listPlans(): DataResult<List<SubscriptionParkDto>>

    suspend fun getPlanPricing(planId: String): DataResult<SubscriptionStartPurchaseResponse>

    suspend fun getAccountSummary(): DataResult<SubscriptionDetailsModel>

    suspend fun submitRequest(request: SubscriptionPrePurchaseRequest): DataResult<SubscriptionPrePurchaseResponse>

    suspend fun getSubscription(subscriptionId: String): DataResult<SubscriptionDetail>

    /**
     * Both updates are keyed by subscription id; the payment method is passed by its id, while the
     * plate is passed whole.
     */
    suspend fun updatePlate(subscriptionId: String, plate: VehiclePlate): DataResult<VehiclePlate>

    suspend fun updatePaymentMethod(subscriptionId: String, paymentMethodId: String): DataResult<PaymentMethod>

    suspend fun fetchReceipts(request: SubscriptionPaymentModel): DataResult<SubscriptionExecutePurchaseResult>

    suspend fun verifyOperation(operationId: String, code: String): DataResult<Unit>

    suspend fun acknowledgeOperation(operationId: String): DataResult<Unit>

    suspend fun refreshSubscription(subscriptionId: String): DataResult<SubscriptionDetail>

    /**
     * Plain Int properties rather than suspend calls, so they can be read outside a coroutine.
     */
    val pendingCount: Int

    val retryLimit: Int
}
