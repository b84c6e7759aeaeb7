package unnamed

/**
 * The customer's billing data as the subscriptions API returns it (account summary, purchase
 * details); fields as its mappers read and write them.
 */
data class SubscriptionDetailsModel(
    val vatCountryCode: String,
    val vatNumber: String,
    val name: String,
    val address: SubscriptionAddress,
    val cellPhoneNumber: String?,
)
