/*
 * A serializable tariff record with an id and its detail groups, registered under a fixed serial
 * name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.VariableTariffApiModel")
data class VariableTariffApiModel(
    val id: String,
    val detailGroups: SafeApiList<VariableTariffDetailGroup>
)
