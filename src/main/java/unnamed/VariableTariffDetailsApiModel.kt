/*
 * kotlinx-serializable title plus list of tariff elements, under an explicit serial name instead
 * of this class's qualified name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.VariableTariffDetailsApiModel")
data class VariableTariffDetailsApiModel(
    val title: String,
    val items: SafeApiList<VariableTariffElementApiModel>
)
