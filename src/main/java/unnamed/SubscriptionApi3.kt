package unnamed

/**
 * Every member is a suspend function returning Result2; callers must check each result for
 * failure.
 */
internal interface SubscriptionApi3 {


    suspend fun cancelOperation(
        operationId: String
    ): Result2<Unit>

    /**
     * The summary and getSubscription both return Subscription4, while details return
     * Subscription3.
     */
    suspend fun getSubscriptionSummary(
        subscriptionId: String
    ): Result2<Subscription4>

    suspend fun getSubscriptionDetails(
        subscriptionId: String,
    ): Result2<Subscription3>

    /**
     * Active subscriptions come wrapped in CustomerApiModel, not an ApiListResponse.
     */
    suspend fun getActiveSubscriptions(): Result2<CustomerApiModel>

    suspend fun getSubscriptionsList(): Result2<ApiListResponse<Subscription3>>

    suspend fun getPassesForPark(
        parkId: String
    ): Result2<ApiListResponse<SubscriptionPlan2>>

    suspend fun getPlan(
        planId: String
    ): Result2<Plan>

    suspend fun getPlans(): Result2<ApiListResponse<SubscriptionParkApiModel>>

    suspend fun getSubscription(
        subscriptionId: String
    ): Result2<Subscription4>

    /**
     * Plate changes go through changeSubscription; payment method changes go through
     * submitSubscriptionChange.
     */
    suspend fun changeSubscription(
        subscriptionId: String,
        request: SubscriptionUpdatePlateRequestApiModel,
    ): Result2<PlateUpdateResponse>



    suspend fun updateOperation(
        operationId: String,
        request: SubscriptionPrePurchaseRequestApiModel
    ): Result2<SubscriptionPrePurchaseResponseApiModel>
    suspend fun submitSubscriptionChange(
        subscriptionId: String,
        request: SubscriptionUpdatePaymentMethodRequestApiModel,
    ): Result2<SubscriptionUpdatePaymentMethodResponseApiModel>

    suspend fun submitOperation(
        operationId: String,
        request: OperationRequest
    ): Result2<SubscriptionExecutePurchaseResponseApiModel>

    suspend fun createSubscription(
        request: SubscriptionCreateRequest
    ): Result2<SubscriptionStartPurchaseResponseApiModel>

    suspend fun submitOperationResult(
        operationId: String,
        request: SubscriptionSubmitCodeRequestApiModel
    ): Result2<Unit>

}
