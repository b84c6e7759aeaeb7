package unnamed

/**
 * Every call builds a path from pathV1 or pathV2 plus fixed and caller-supplied segments, then
 * hands the request to client; this class holds no other state.
 */
public class SubscriptionsApi(private val client: RequestExecutor) : SubscriptionApi3 {
  public override suspend fun cancelOperation(operationId: String): ApiResponse<Unit> {
    val httpRequest: HttpRequest<Unit> = post<Unit> {
      pathSegments(
        *pathV2,
        "purchase",
        operationId,
        "identity-verification",
        "retry",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getSubscriptionSummary(subscriptionId: String): ApiResponse<SubscriptionDetails> {
    val httpRequest: HttpRequest<SubscriptionDetails> = get<SubscriptionDetails> {
      pathSegments(
        *pathV1,
        subscriptionId,
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getSubscriptionDetails(subscriptionId: String): ApiResponse<SubscriptionSummary> {
    val httpRequest: HttpRequest<SubscriptionSummary> = delete<SubscriptionSummary> {
      pathSegments(
        *pathV1,
        subscriptionId,
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getActiveSubscriptions(): ApiResponse<RegistrationStatus> {
    val httpRequest: HttpRequest<RegistrationStatus> = get<RegistrationStatus> {
      pathSegments(
        *pathV1,
        "registration",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getSubscriptionsList(): ApiResponse<ItemList<SubscriptionSummary>> {
    val httpRequest: HttpRequest<ItemList<SubscriptionSummary>> = get<ItemList<SubscriptionSummary>> {
      // No segment is added after the prefix, so this request targets api/v1/subscriptions itself.
      pathSegments(
        *pathV1,
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getPassesForPark(parkId: String): ApiResponse<ItemList<ParkPlan>> {
    val httpRequest: HttpRequest<ItemList<ParkPlan>> = get<ItemList<ParkPlan>> {
      pathSegments(
        *pathV1,
        "parks",
        parkId,
        "plans",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getPlan(planId: String): ApiResponse<PlanConditions> {
    val httpRequest: HttpRequest<PlanConditions> = get<PlanConditions> {
      pathSegments(
        *pathV1,
        "plans",
        planId,
        "conditions",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getPlans(): ApiResponse<ItemList<Park>> {
    val httpRequest: HttpRequest<ItemList<Park>> = get<ItemList<Park>> {
      pathSegments(
        *pathV1,
        "parks",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun getSubscription(subscriptionId: String): ApiResponse<SubscriptionDetails> {
    val httpRequest: HttpRequest<SubscriptionDetails> = post<SubscriptionDetails> {
      pathSegments(
        *pathV1,
        subscriptionId,
        "payment",
        "retry",
      )
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun changeSubscription(subscriptionId: String, request: PlateUpdateRequest):
      ApiResponse<PlateUpdateResponse> {
    val httpRequest: HttpRequest<PlateUpdateResponse> = put<PlateUpdateResponse> {
      pathSegments(
        *pathV2,
        subscriptionId,
        "plate",
      )

      // The request object is sent as the body, while the subscription id only selects the path.
      setBody(request)
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun updateOperation(operationId: String, request: PrePurchaseRequest):
      ApiResponse<PrePurchaseResponse> {
    val httpRequest: HttpRequest<PrePurchaseResponse> = post<PrePurchaseResponse> {
      pathSegments(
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
      request: PaymentMethodUpdateRequest): ApiResponse<PaymentMethodUpdateResponse> {
    val httpRequest: HttpRequest<PaymentMethodUpdateResponse> = put<PaymentMethodUpdateResponse> {
      pathSegments(
        *pathV2,
        subscriptionId,
        "payment-method",
      )

      setBody(request)
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun submitOperation(operationId: String, request: PurchaseExecuteRequest):
      ApiResponse<PurchaseExecuteResponse?> {
    // The request is typed non-null, but the declared result is nullable, so callers must handle a
    // missing body even when the call succeeds.
    val httpRequest: HttpRequest<PurchaseExecuteResponse> = post<PurchaseExecuteResponse> {
      pathSegments(
        *pathV2,
        "purchase",
        operationId,
        "execute",
      )

      setBody(request)
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun createSubscription(request: PurchaseStartRequest):
      ApiResponse<PurchaseStartResponse> {
    // This is the only purchase request without an operationId segment; every other purchase route
    // here takes one.
    val httpRequest: HttpRequest<PurchaseStartResponse> = post<PurchaseStartResponse> {
      pathSegments(
        *pathV2,
        "purchase",
        "start",
      )

      setBody(request)
    }

    return client.executeRequest(request = httpRequest)
  }

  public override suspend fun submitOperationResult(operationId: String,
      request: IdentityVerificationRequest): ApiResponse<Unit> {
    // The result is Unit, so success carries no payload to read back.
    val httpRequest: HttpRequest<Unit> = post<Unit> {
      pathSegments(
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
     * These prefixes are spread into every path, so changing one moves every endpoint built on it.
     */
    private val pathV1: Array<String> = arrayOf("api", "v1", "subscriptions")

    private val pathV2: Array<String> = arrayOf("api", "v2", "subscriptions")
  }
}
