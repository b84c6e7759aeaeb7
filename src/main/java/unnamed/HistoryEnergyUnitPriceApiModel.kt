/*
 * Serializable energy unit price from history; all three fields are required strings, under a
 * fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.history.models.HistoryEnergyUnitPriceApiModel")
data class HistoryEnergyUnitPriceApiModel(
    val currency: String,
    val units: String,
    val value: String
)
