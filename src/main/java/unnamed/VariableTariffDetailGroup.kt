/*
 * Serializable group of variable tariff details with a title, a subtitle and a flag for whether to
 * display them.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.VariableTariffDetailGroupApiModel")
data class VariableTariffDetailGroup(
    val title: String,
    val subtitle: String,
    val displayDetails: Boolean,
    val details: SafeApiList<VariableTariffDetailsApiModel>
) {

    /**
     * Prints the serial model name rather than this class name.
     */
    override fun toString(): String {
        return "VariableTariffDetailGroupApiModel" +
                "(title=$title, subtitle=$subtitle, displayDetails=$displayDetails, details=$details)"
    }
}
