package unnamed

/**
 * The account's customer record as the subscriptions API returns it (CustomerApiModel): its id,
 * name, code, address and type.
 */
data class SubscriptionBillingCustomer(
    val id: String,
    val name: String,
    val code: String,
    val address: SubscriptionAddress,
    val type: String
)
