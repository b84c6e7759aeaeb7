/*
 * Serializable fiscal id and type, stored under the keys fiscal_id and type; both are optional and
 * default to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.account.models.EOSFiscalInfoApiModel")
data class EOSFiscalInfoApiModel(
    @SerialName("fiscal_id")
    val id: String? = null,

    @SerialName("type")
    val type: String? = null
)
