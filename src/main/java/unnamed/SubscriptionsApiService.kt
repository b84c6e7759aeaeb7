/*
 * Declares the subscription backend calls: reads of subscriptions, plans and park passes, and
 * writes that create or change a subscription or act on a purchase operation identified by
 * operationId.
 */
package unnamed

/**
 * Every member is a suspend function returning DataResult; callers must check each result for
 * failure.
 */
internal interface SubscriptionsApiService {


    /**
     * Takes only the operation id and yields no payload, so success is signalled solely by the
     * DataResult.
     */
    suspend fun cancelOperation(
        operationId: String
    ): DataResult<Unit>

    /**
     * The summary and getSubscription both return SubscriptionApiModel, while details return
     * SubscriptionSimpleApiModel.
     */
    suspend fun getSubscriptionSummary(
        subscriptionId: String
    ): DataResult<SubscriptionApiModel>

    suspend fun getSubscriptionDetails(
        subscriptionId: String,
    ): DataResult<SubscriptionSimpleApiModel>

    /**
     * Active subscriptions arrive inside a customer model rather than as a list.
     */
    suspend fun getActiveSubscriptions(): DataResult<CustomerApiModel>

    suspend fun getSubscriptionsList(): DataResult<ApiListResponse<SubscriptionSimpleApiModel>>

    /**
     * Passes are fetched per park and return park plan models, unlike getPlans, which takes no id.
     */
    suspend fun getPassesForPark(
        parkId: String
    ): DataResult<ApiListResponse<ParkPlanApiModel>>

    suspend fun getPlan(
        planId: String
    ): DataResult<Plan>

    suspend fun getPlans(): DataResult<ApiListResponse<SubscriptionParkApiModel>>

    suspend fun getSubscription(
        subscriptionId: String
    ): DataResult<SubscriptionApiModel>

    /**
     * Changes the plate of an existing subscription and returns a plate update response.
     */
    suspend fun changeSubscription(
        subscriptionId: String,
        request: SubscriptionUpdatePlateRequestApiModel,
    ): DataResult<PlateUpdateResponse>



    suspend fun updateOperation(
        operationId: String,
        request: SubscriptionPrePurchaseRequestApiModel
    ): DataResult<SubscriptionPrePurchaseResponseApiModel>
    /**
     * Payment method changes go through this separate call, which has its own request and response
     * types.
     */
    suspend fun submitSubscriptionChange(
        subscriptionId: String,
        request: SubscriptionUpdatePaymentMethodRequestApiModel,
    ): DataResult<SubscriptionUpdatePaymentMethodResponseApiModel>

    suspend fun submitOperation(
        operationId: String,
        request: OperationRequest
    ): DataResult<SubscriptionExecutePurchaseResponseApiModel>

    suspend fun createSubscription(
        request: SubscriptionCreateRequest
    ): DataResult<SubscriptionStartPurchaseResponseApiModel>

    suspend fun submitOperationResult(
        operationId: String,
        request: SubscriptionSubmitCodeRequestApiModel
    ): DataResult<Unit>

}
