/*
 * Implements SubscriptionsApiService by turning each call into a RequestBuilder with an HTTP
 * method, path segments and, for write calls, a request body, then passing it to the injected
 * RequestExecutor and returning its DataResult as is. Every path starts with one of the two
 * prefixes in the companion object: the v1 prefix for calls keyed by subscription, park or plan,
 * and the v2 prefix for the purchase flow and for plate and payment-method changes. The class
 * holds no state besides the executor and those prefixes, so each call stands on its own.
 */
package unnamed

internal class SubscriptionsApi(private val client: RequestExecutor) : SubscriptionsApiService {
  public override suspend fun cancelOperation(operationId: String): DataResult<Unit> {
    // Sends a POST with no body to the v2 prefix followed by purchase, the operation id,
    // identity-verification and retry.
    val httpRequest = RequestBuilder(HttpMethod.POST).apply {
      setPathSegments(
        *pathV2,
        "purchase",
        operationId,
        "identity-verification",
        "retry",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getSubscriptionSummary(subscriptionId: String): DataResult<SubscriptionApiModel> {
    // Reads a single subscription from the v1 prefix followed by the subscription id.
    val httpRequest = RequestBuilder(HttpMethod.GET).apply {
      setPathSegments(
        *pathV1,
        subscriptionId,
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getSubscriptionDetails(subscriptionId: String): DataResult<SubscriptionSimpleApiModel> {
    // Uses the same path as getSubscriptionSummary but is sent with DELETE, and the response is
    // typed as SubscriptionSimpleApiModel.
    val httpRequest = RequestBuilder(HttpMethod.DELETE).apply {
      setPathSegments(
        *pathV1,
        subscriptionId,
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getActiveSubscriptions(): DataResult<CustomerApiModel> {
    // Adds only the registration segment after the v1 prefix; no customer id is part of the path.
    val httpRequest = RequestBuilder(HttpMethod.GET).apply {
      setPathSegments(
        *pathV1,
        "registration",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getSubscriptionsList(): DataResult<ApiListResponse<SubscriptionSimpleApiModel>> {
    // Only the v1 prefix is used, so the list comes from the subscriptions root itself.
    val httpRequest = RequestBuilder(HttpMethod.GET).apply {
      setPathSegments(
        *pathV1,
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getPassesForPark(parkId: String): DataResult<ApiListResponse<ParkPlanApiModel>> {
    // Path is v1 prefix, parks, the park id, then plans.
    val httpRequest = RequestBuilder(HttpMethod.GET).apply {
      setPathSegments(
        *pathV1,
        "parks",
        parkId,
        "plans",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getPlan(planId: String): DataResult<Plan> {
    // Path is v1 prefix, plans, the plan id, then conditions.
    val httpRequest = RequestBuilder(HttpMethod.GET).apply {
      setPathSegments(
        *pathV1,
        "plans",
        planId,
        "conditions",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getPlans(): DataResult<ApiListResponse<SubscriptionParkApiModel>> {
    // Despite the name, this lists the parks segment under the v1 prefix.
    val httpRequest = RequestBuilder(HttpMethod.GET).apply {
      setPathSegments(
        *pathV1,
        "parks",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getSubscription(subscriptionId: String): DataResult<SubscriptionApiModel> {
    // Sends a POST with no body to the v1 prefix, subscription id, payment, retry.
    val httpRequest = RequestBuilder(HttpMethod.POST).apply {
      setPathSegments(
        *pathV1,
        subscriptionId,
        "payment",
        "retry",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun changeSubscription(subscriptionId: String, request: SubscriptionUpdatePlateRequestApiModel):
      DataResult<PlateUpdateResponse> {
    // PUT to the v2 prefix, subscription id, plate, carrying the plate update model as its body.
    val httpRequest = RequestBuilder(HttpMethod.PUT).apply {
      setPathSegments(
        *pathV2,
        subscriptionId,
        "plate",
      )

      setBody(request)
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun updateOperation(operationId: String, request: SubscriptionPrePurchaseRequestApiModel):
      DataResult<SubscriptionPrePurchaseResponseApiModel> {
    // POST to the v2 prefix, purchase, operation id, pre-purchase, with the pre-purchase model as
    // its body.
    val httpRequest = RequestBuilder(HttpMethod.POST).apply {
      setPathSegments(
        *pathV2,
        "purchase",
        operationId,
        "pre-purchase",
      )

      setBody(request)
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun submitSubscriptionChange(subscriptionId: String,
      request: SubscriptionUpdatePaymentMethodRequestApiModel): DataResult<SubscriptionUpdatePaymentMethodResponseApiModel> {
    // PUT to the v2 prefix, subscription id, payment-method, carrying the payment method model.
    val httpRequest = RequestBuilder(HttpMethod.PUT).apply {
      setPathSegments(
        *pathV2,
        subscriptionId,
        "payment-method",
      )

      setBody(request)
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun submitOperation(operationId: String, request: OperationRequest):
      DataResult<SubscriptionExecutePurchaseResponseApiModel> {
    // POST to the v2 prefix, purchase, operation id, execute, with the OperationRequest as its
    // body.
    val httpRequest = RequestBuilder(HttpMethod.POST).apply {
      setPathSegments(
        *pathV2,
        "purchase",
        operationId,
        "execute",
      )

      setBody(request)
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun createSubscription(request: SubscriptionCreateRequest):
      DataResult<SubscriptionStartPurchaseResponseApiModel> {
    // Starts a purchase: POST to the v2 prefix, purchase, start; no id is in the path.
    val httpRequest = RequestBuilder(HttpMethod.POST).apply {
      setPathSegments(
        *pathV2,
        "purchase",
        "start",
      )

      setBody(request)
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun submitOperationResult(operationId: String,
      request: SubscriptionSubmitCodeRequestApiModel): DataResult<Unit> {
    // POST to the v2 prefix, purchase, operation id, identity-verification, submit, carrying the
    // submitted code model.
    val httpRequest = RequestBuilder(HttpMethod.POST).apply {
      setPathSegments(
        *pathV2,
        "purchase",
        operationId,
        "identity-verification",
        "submit",
      )

      setBody(request)
    }

    return client.executeRequest(request = httpRequest)
  }

  public companion object {
    /**
     * Shared prefixes are spread with * as the leading vararg segments of each setPathSegments
     * call, giving api, v1 or v2, subscriptions.
     */
    private val pathV1: Array<String> = arrayOf("api", "v1", "subscriptions")

    private val pathV2: Array<String> = arrayOf("api", "v2", "subscriptions")
  }
}
