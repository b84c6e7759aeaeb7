/*
 * Serializable tariff element with a description, a highlight flag and an optional value that is
 * null when absent from the input.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.VariableTariffElementApiModel")
data class VariableTariffElementApiModel(val description: String, val value: String? = null, val isHighlighted: Boolean)
