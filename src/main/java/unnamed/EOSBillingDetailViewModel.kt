/*
 * Billing details where each string is nullable and defaults to null, so any subset can be passed
 * by name.
 */
package unnamed

data class EOSBillingDetailViewModel(
    val token: String? = null,
    val accountId: String? = null,
    val name: String? = null,
    val fiscalId: String? = null,
    val address: String? = null,
    val city: String? = null,
    val county: String? = null,
    val countryCode: String? = null,
    val vatCountryCode: String? = null,
    val zip: String? = null
)
