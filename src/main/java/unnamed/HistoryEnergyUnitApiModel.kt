/*
 * Energy amount with its unit and value as strings, under a fixed serial name that does not follow
 * this class's package.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.history.models.HistoryEnergyUnitApiModel")
data class HistoryEnergyUnitApiModel(
    val units: String,
    val value: String
)
