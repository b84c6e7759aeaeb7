/*
 * Holds the billing form state for a subscription and builds it from an optional existing
 * customer, offering the allowed countries and pre-selecting the VAT country.
 */
package unnamed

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

/**
 * The customer's VAT country takes precedence over accountCountryCode, and a code not found in
 * allowedCountries leaves nothing selected. A null receiver yields empty fields with VAT info
 * editable, while an existing customer locks it.
 */
fun SubscriptionCustomerModel?.toAccountCountryState(
    allowedCountries: List<CountryOption>,
    accountCountryCode: String? = null
): SubscriptionBillingViewModel = SubscriptionBillingViewModel(
    vatCountrySelection = CountrySelection(
        options = allowedCountries,
        selected = (this?.vatCountryCode ?: accountCountryCode)
            ?.let { code ->
                allowedCountries.find { it.code == code }
            }
    ),
    vatNumber = this?.vatNumber,
    isVatInfoEditable = this == null,
    name = this?.name,
    street = this?.street,
    postalCode = this?.postalCode,
    city = this?.city,
    cellPhoneNumber = this?.cellPhoneNumber
)
