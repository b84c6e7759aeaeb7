package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of a prebook update: the new plate.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookUpdateRequest")
data class PrebookUpdateRequest(
    val plate: PlateApiModel
)
