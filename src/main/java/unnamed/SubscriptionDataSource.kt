package unnamed

interface SubscriptionDataSource {
    suspend fun getSubscriptionDetails(subscriptionId: String): Result2<Event>

    suspend fun listSubscriptions(): Result2<List<Event>>

    suspend fun getPlanDetails(planId: String): Result2<SubscriptionPlanConditions>

    suspend fun listParkSessions(parkId: String): Result2<List<SubscriptionPlan>>

    suspend fun listPlans(): Result2<List<SubscriptionPark3>>

    suspend fun getPlanPricing(planId: String): Result2<SubscriptionStartPurchaseResponse>

    suspend fun getAccountSummary(): Result2<SubscriptionDetailsModel>

    suspend fun submitRequest(request: SubscriptionPrePurchaseRequest): Result2<SubscriptionPrePurchaseResponse>

    suspend fun getSubscription(subscriptionId: String): Result2<SubscriptionDetail>

    suspend fun updatePlate(subscriptionId: String, plate: Plate2): Result2<Plate2>

    suspend fun updatePaymentMethod(subscriptionId: String, paymentMethodId: String): Result2<PaymentMethod>

    suspend fun fetchReceipts(request: SubscriptionPaymentModel): Result2<AuthOutcome>

    suspend fun verifyOperation(operationId: String, code: String): Result2<Unit>

    suspend fun acknowledgeOperation(operationId: String): Result2<Unit>

    suspend fun refreshSubscription(subscriptionId: String): Result2<SubscriptionDetail>

    val pendingCount: Int

    val retryLimit: Int
}
