/*
 * Serializable request with one flag for accepting all privacy and cookie settings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.privacy.models.SetAllPrivacyAndCookiesRequest")
data class SetAllPrivacyAndCookiesRequest(val accepted: Boolean)
