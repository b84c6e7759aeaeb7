/*
 * Serializable record of a type, title and message. The explicit serial name fixes its serialized
 * type name, whatever package the class is in.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.multipass.models.MultipassAdditionalInfoApiModel")
data class MultipassAdditionalInfoApiModel(
    val type: String,
    val title: String,
    val message: String
)
