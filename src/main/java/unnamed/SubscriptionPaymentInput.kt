package unnamed

/**
 * A subscription purchase request: the pre-purchase operation, the promise being paid and the
 * customer's billing data.
 */
data class SubscriptionPaymentInput(
    val paymentMethodId: String,
    val cardToken: String,
    val customer: SubscriptionCustomerModel,
)
