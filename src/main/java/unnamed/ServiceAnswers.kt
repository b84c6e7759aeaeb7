package unnamed

import kotlinx.serialization.Serializable

/**
 * The current privacy and cookies state, as fetched by fetchCurrentState.
 */
@Serializable
data class ServiceAnswers(
    val consent: SafeApiList<PrivacyAndCookiesItemApiModel>
)
