/*
 * Serializable value holding an importance level, a display type and a list of message strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.domain.electricVehicle.converters.AdditionalInfoContextModel")
data class AdditionalInfoContextModel(
	val importance: String, val displayType: String,
	val messages: List<String>
)
