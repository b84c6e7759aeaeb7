/*
 * Holds optional billing details for an account, such as token, fiscal id, address parts and
 * country codes, read only through getters because every property is private.
 */
package unnamed

/**
 * Every field defaults to null, so callers may pass any subset by name, while data-class equality
 * still compares all ten.
 */
data class EOSBillingDetail(private val token: String? = null, private val accountId: String? = null,
    private val name: String? = null, private val fiscalId: String? = null, private val address: String? = null,
    private val city: String? = null, private val county: String? = null, private val countryCode: String? = null,
    private val vatCountryCode: String? = null, private val zip: String? = null) {

    fun getToken(): String? = token
    fun getAccountId(): String? = accountId
    fun getName(): String? = name
    fun getFiscalId(): String? = fiscalId
    fun getCounty(): String? = county
    fun getCity(): String? = city
    fun getCountryCode(): String? = countryCode
    fun getVatCountryCode(): String? = vatCountryCode
    fun getAddress(): String? = address
    fun getZip(): String? = zip

}
