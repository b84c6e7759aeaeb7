/*
 * Serializable privacy or cookies item holding an id and an accepted flag, with fixed serial
 * names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.privacy.models.SetPrivacyAndCookiesItemApiModel")
public data class SetPrivacyAndCookiesItemApiModel(
    @SerialName("id") val id: String,
    @SerialName("accepted") val accepted: Boolean
)
