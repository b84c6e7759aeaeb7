/*
 * Adapts a subscriptions API service to the SubscriptionDataSource contract by converting each
 * call's DataResult into domain models with map or flatMap. Some calls also send analytics events
 * through the EventDispatcher in onSuccess, which runs after mapping, so an event goes out only
 * when the whole chain succeeds. Two properties read integer settings from the remote config
 * reader on every access and use fixed defaults when the value does not parse. The class keeps no
 * mutable state of its own.
 */
package unnamed

internal class ServiceImpl(
    private val service: SubscriptionsApiService,
    private val remoteConfigsManager: RemoteConfigReader,
    private val analyticsFacade: EventDispatcher,
) : SubscriptionDataSource {

    /**
     * The service result is returned as is, with no mapping and no analytics event.
     */
    override suspend fun acknowledgeOperation(operationId: String): DataResult<Unit> =
        service.cancelOperation(operationId)

    override suspend fun getSubscription(subscriptionId: String): DataResult<SubscriptionDetail> =
        service.getSubscriptionSummary(subscriptionId).map { it.toSubscriptionDetail() }

    /**
     * The SubscriptionViewedEvent is attached to the success path, so a failed fetch or mapping
     * sends nothing.
     */
    override suspend fun getSubscriptionDetails(subscriptionId: String): DataResult<SimpleSubscriptionModel> =
        service.getSubscriptionDetails(subscriptionId).map {
            it.toSimpleSubscriptionModel()
        }.onSuccess {
            analyticsFacade.dispatchActionEvent(SubscriptionViewedEvent(subscriptionId))
        }

    /**
     * The country comes from the mapped model's address, the same address is passed again as the
     * fourth argument, and the fifth argument is always null here.
     */
    override suspend fun getAccountSummary(): DataResult<SubscriptionDetailsModel> =
        service.getActiveSubscriptions().map { it.toSubscriptionModel() }
            .map { SubscriptionDetailsModel(it.address.country, it.code, it.name, it.address, null) }

    override suspend fun listSubscriptions(): DataResult<List<SimpleSubscriptionModel>> =
        service.getSubscriptionsList().map { data ->
            // Subscriptions with a missing or unknown status are left out
            data.results.valuesCopy.map { it.toSimpleSubscriptionModel() }.filter { it.status.isKnownStatus() }
        }

    /**
     * Every pass is mapped, none is filtered out, and the results keep their original order.
     */
    override suspend fun listParkSessions(parkId: String): DataResult<List<SubscriptionPlan>> =
        service.getPassesForPark(parkId).map { data -> data.results.valuesCopy.map { it.toSubscriptionPlan() } }

    /**
     * The code is only wrapped in the request body. It is not checked here, and the service result
     * is returned unmapped.
     */
    override suspend fun verifyOperation(operationId: String, code: String): DataResult<Unit> {
        val identityVerificationRequest = SubscriptionSubmitCodeRequestApiModel(code = code)
        return this.service.submitOperationResult(operationId, identityVerificationRequest)
    }

    override suspend fun getPlanDetails(planId: String): DataResult<SubscriptionPlanConditions> =
        service.getPlan(planId).map { it.toPlanConditions() }

    override suspend fun listPlans(): DataResult<List<SubscriptionParkDto>> =
        service.getPlans().map { data -> data.results.valuesCopy.map { it.toSubscriptionParkDto() } }

    /**
     * This method calls getSubscription on the service, while getSubscription here calls
     * getSubscriptionSummary. On success it records a retry-payment event for the given id.
     */
    override suspend fun refreshSubscription(subscriptionId: String): DataResult<SubscriptionDetail> =
        service.getSubscription(subscriptionId).map {
            it.toSubscriptionDetail()
        }.onSuccess {
            analyticsFacade.dispatchActionEvent(SubscriptionRetryPaymentSuccessEvent(subscriptionId))
        }

    override suspend fun updatePaymentMethod(
        subscriptionId: String,
        paymentMethodId: String
    ): DataResult<PaymentMethod> {
        val paymentMethodUpdateRequest = SubscriptionUpdatePaymentMethodRequestApiModel(
            paymentMethodId = paymentMethodId
        )

        // Only the paymentMethod part of the response is returned to the caller.
        return service.submitSubscriptionChange(
            subscriptionId = subscriptionId,
            request = paymentMethodUpdateRequest
        ).map { it.paymentMethod.toPaymentMethod() }

    }

    /**
     * flatMap is used because mapRequestResult returns its own DataResult; a failure from it
     * becomes the result of this call instead of being nested inside a success.
     */
    override suspend fun fetchReceipts(request: SubscriptionPaymentModel): DataResult<SubscriptionExecutePurchaseResult> {
        // After the flatMap, handleChangeResult runs only when both the call and mapRequestResult
        // succeed.
        return service.submitOperation(request.operationId, request.toOperationRequest())
            .flatMap { it.mapRequestResult() }
            .onSuccess(::handleChangeResult)
    }

    private fun SubscriptionExecutePurchaseResponseApiModel.mapRequestResult(): DataResult<SubscriptionExecutePurchaseResult> {
        return toStatusModel().fromNullable()
    }

    override suspend fun updatePlate(
        subscriptionId: String,
        plate: VehiclePlate,
    ): DataResult<VehiclePlate> {
        val plateUpdateRequest = SubscriptionUpdatePlateRequestApiModel(plate = plate.toPlateApiModel())

        // The plate is converted to its API model before sending, and the returned plate is
        // converted back.
        return service.changeSubscription(
            subscriptionId = subscriptionId,
            request = plateUpdateRequest
        ).map {
            mapVehiclePlate(it)
        }
    }

    private fun mapVehiclePlate(it: PlateUpdateResponse): VehiclePlate =
        it.plate.toPlate()

    override suspend fun getPlanPricing(planId: String): DataResult<SubscriptionStartPurchaseResponse> {
        val purchaseStartRequest = SubscriptionCreateRequest(planId = planId)

        // The request carries only the planId. The response is mapped into the start-purchase
        // model.
        return service.createSubscription(
            request = purchaseStartRequest
        ).map {
            it.toStartPurchaseResponse()
        }
    }

    private fun handleChangeResult(result: SubscriptionExecutePurchaseResult) {
        // Results other than Successful are ignored, so they produce no payment-success event.
        if (result is SubscriptionExecutePurchaseResult.Successful) {
            trackSubscriptionChange(result.subscription)
        }
    }

    override val pendingCount: Int get() {
        // For example, a remote value of "45" gives 45, while "abc" fails toIntOrNull and gives
        // the default.
        val safeGet = remoteConfigsManager.getEncodedData(
            RemoteConfigKey.SUBSCRIPTIONS_RESEND_VERIFICATION_CODE_COOLDOWN_IN_SECONDS
        ).toIntOrNull()
        // Falls back to 30 seconds when the remote value is unavailable
        return safeGet ?: 30
    }

    override suspend fun submitRequest(request: SubscriptionPrePurchaseRequest): DataResult<SubscriptionPrePurchaseResponse> {
        return service.updateOperation(request.operationId, request.toPrePurchaseRequestApiModel())
            .map { it.mapCreatedSubscription() }
    }

    private fun SubscriptionPrePurchaseResponseApiModel.mapCreatedSubscription() = toPrePurchaseResponse()

    override val retryLimit: Int get() {
        // Any value that parses is used, even a negative one: "-5" gives -5, and only an
        // unparsable value such as "abc" falls back.
        val safeGet = remoteConfigsManager.getEncodedData(
            RemoteConfigKey.SUBSCRIPTIONS_START_DATE_RANGE_IN_DAYS
        ).toIntOrNull()
        // Falls back to 365 days when the remote value is unavailable
        return safeGet ?: 365
    }

    private fun trackSubscriptionChange(subscription: SubscriptionDetail) {
        // The event arguments are taken in a fixed order: park id and name, then plan id and name,
        // then subscription id.
        analyticsFacade.dispatchActionEvent(
            SubscriptionPaymentSuccessEvent(
                subscription.park.id,
                subscription.park.name,
                subscription.plan.id,
                subscription.plan.name,
                subscription.id
            )
        )
    }

    /**
     * The receiver is nullable, so a null status counts as not known, the same as UNKNOWN.
     */
    private fun SubscriptionState?.isKnownStatus(): Boolean =
        this != null && this != SubscriptionState.UNKNOWN
}
