/*
 * Serializable plate value pairing an id with its PlateType.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PlateType
import java.io.Serializable

data class PlateVSO(
    val id: String,
    val type: PlateType
) : Serializable
