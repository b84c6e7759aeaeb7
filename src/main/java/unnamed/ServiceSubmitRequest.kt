package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The consents to set, each by id; the body of the privacy and cookies POST, shaped as the
 * response's consent list.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.privacy.models.ServiceSubmitRequest")
data class ServiceSubmitRequest(
    @SerialName("consent") val consent: List<SetPrivacyAndCookiesItemApiModel>
)
