package unnamed

/**
 * A subscription customer view model.
 *
 * Contains the information needed to represent a subscription customer data.
 *
 * @property vatCountryCode The VAT Country Code.
 * @property vatNumber The VAT number.
 * @property name The name of the customer.
 * @property street The street of the customer's address.
 * @property postalCode The postal code of the customer's address.
 * @property city The city of the customer's address.
 * @property cellPhoneNumber The cell phone number of the customer.
 */
data class SubscriptionCustomerViewModel(
    val vatCountryCode: String,
    val vatNumber: String,
    val name: String,
    val street: String,
    val postalCode: String,
    val city: String,
    val cellPhoneNumber: String?
)
