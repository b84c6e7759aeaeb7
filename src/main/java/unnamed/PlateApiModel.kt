/*
 * Plate id and type for kotlinx serialization; the explicit serial name stays fixed even if the
 * class is renamed.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.common.models.PlateApiModel")
data class PlateApiModel(
    val id : String,
    val type : String
)
