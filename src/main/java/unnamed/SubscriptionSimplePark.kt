/*
 * Immutable value holding a subscription park's id, name and address.
 */
package unnamed

data class SubscriptionSimplePark(
    val id: String,
    val name: String,
    val subscriptionAddress: SubscriptionAddress
)
