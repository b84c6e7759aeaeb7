package unnamed

/**
 * Every address and contact field may be null.
 */
data class SubscriptionBillingViewModel(
    val vatCountrySelection: CountrySelection,
    val vatNumber: String?,
    val isVatInfoEditable: Boolean,
    val name: String?,
    val street: String?,
    val postalCode: String?,
    val city: String?,
    val cellPhoneNumber: String?
)
