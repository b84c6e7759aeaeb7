package unnamed

interface BillingApi2 {
    suspend fun getSubscriptionDetails(subscriptionId: String): ApiResponse2<AutoRenewInput>

    suspend fun listSubscriptions(): ApiResponse2<List<AutoRenewInput>>

    suspend fun getPlanDetails(planId: String): ApiResponse2<SubscriptionPlanConditions>

    suspend fun listParkSessions(parkId: String): ApiResponse2<List<SubscriptionPlan>>

    suspend fun listPlans(): ApiResponse2<List<SubscriptionPark3>>

    suspend fun getPlanPricing(planId: String): ApiResponse2<SubscriptionStartPurchaseResponse>

    suspend fun getAccountSummary(): ApiResponse2<SubscriptionDetailsModel>

    suspend fun submitRequest(request: SubscriptionPrePurchaseRequest): ApiResponse2<SubscriptionPrePurchaseResponse>

    suspend fun getSubscription(subscriptionId: String): ApiResponse2<SubscriptionDetail>

    suspend fun updatePlate(subscriptionId: String, plate: Plate2): ApiResponse2<Plate2>

    suspend fun updatePaymentMethod(subscriptionId: String, paymentMethodId: String): ApiResponse2<PaymentMethod2>

    suspend fun fetchReceipts(request: SubscriptionPaymentModel): ApiResponse2<SubscriptionPaymentStatus>

    suspend fun verifyOperation(operationId: String, code: String): ApiResponse2<Unit>

    suspend fun acknowledgeOperation(operationId: String): ApiResponse2<Unit>

    suspend fun refreshSubscription(subscriptionId: String): ApiResponse2<SubscriptionDetail>

    val pendingCount: Int

    val retryLimit: Int
}
