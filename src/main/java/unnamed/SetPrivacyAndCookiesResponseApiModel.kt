/*
 * Serializable response with a single consent field, serialized under that name, holding a
 * SafeApiList of consent items.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.solvezo.telparkSdk.data.api.privacy.models.SetPrivacyAndCookiesResponseApiModel")
data class SetPrivacyAndCookiesResponseApiModel(
    @SerialName(value = "consent")
    val consent: SafeApiList<SetPrivacyAndCookiesItemApiModel>
)
