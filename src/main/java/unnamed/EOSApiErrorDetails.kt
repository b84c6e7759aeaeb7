/*
 * Describes an API error as nullable fields with null defaults, so absent JSON keys decode to
 * null; SerialName fixes the serial names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.common.errors.EOSApiErrorDetails")
data class EOSApiErrorDetails(
    val type: String? = null,
    val message: String? = null,
    val meta: MetaObject? = null,
    val displayMessage: String? = null,
) : ErrorDetails {

    @Serializable
    @SerialName("com.solvezo.telparkSdk.data.api.common.errors.EOSApiErrorDetails.MetaObject")
    data class MetaObject(
        @SerialName("display_message")
        val displayMessage: String? = null
    )
}
