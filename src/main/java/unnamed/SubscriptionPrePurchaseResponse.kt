/*
 * Result of a pre-purchase step: operation id, purchase promise and an optional customer.
 */
package unnamed

data class SubscriptionPrePurchaseResponse(
    val operationId: String,
    val promise: SubscriptionPurchasePromise,
    val customer: SubscriptionBillingCustomer?,
)
