/*
 * Holds a subscription's id, plate, status, plan name and park address for display.
 */
package unnamed

data class SimpleSubscriptionViewModel(
    val id: String,
    val plate: String,
    val status: SubscriptionState,
    val planName: String,
    val parkAddress: String,
)
