/*
 * Holds a billing record decoded by kotlinx.serialization. Some property names differ from their
 * JSON keys, such as account to accountId, and fiscal_id holds a nested object.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so any missing key decodes to null.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.account.models.EOSBillingDetailApiModel")
data class EOSBillingDetailApiModel(
    @SerialName("token")
    val token: String? = null,

    @SerialName("account")
    val accountId: String? = null,

    @SerialName("name")
    val name: String? = null,

    @SerialName("fiscal_id")
    val fiscalInfo: EOSFiscalInfoApiModel? = null,

    @SerialName("address")
    val address: String? = null,

    @SerialName("city")
    val city: String? = null,

    @SerialName("county")
    val county: String? = null,

    @SerialName("country")
    val countryCode: String? = null,

    @SerialName("vat_country")
    val vatCountryCode: String? = null,

    @SerialName("zip")
    val zip: String? = null
)
