package unnamed

/**
 * Represents a response to a subscription migration search request.
 *
 * @property operationId The identifier of the operation.
 * @property allowedPaymentMethodTypes A list of allowed payment method types.
 * @property results The search results.
 */
data class SubscriptionsMigrationSearchResponse(
    val operationId: String,
    val allowedPaymentMethodTypes: List<PaymentMethodType>,
    val results: List<AnalogSubscription>
)
