package unnamed

/**
 * The purchase to execute: its operation and the customer the subscription is billed to.
 */
data class SubscriptionPaymentModel(
    val operationId: String,
    val subscription: SubscriptionBillingCustomer?
)
