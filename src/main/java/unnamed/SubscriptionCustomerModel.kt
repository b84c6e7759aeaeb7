package unnamed

/**
 * The customer's billing data on a subscription purchase or migration; [SubscriptionCustomer] is
 * the form the screens keep.
 */
data class SubscriptionCustomerModel(
    val vatCountryCode: String,
    val vatNumber: String,
    val name: String,
    val street: String,
    val postalCode: String,
    val city: String,
    val cellPhoneNumber: String?,
)

fun SubscriptionCustomer.toSubscriptionDbRecord(): SubscriptionCustomerModel = SubscriptionCustomerModel(
    vatCountryCode = vatCountryCode,
    vatNumber = vatNumber,
    name = name,
    street = street,
    postalCode = postalCode,
    city = city,
    cellPhoneNumber = cellPhoneNumber,
)
