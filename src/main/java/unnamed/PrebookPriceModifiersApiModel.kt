package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the serialized type name regardless of this class's package.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookPriceModifiersApiModel")
data class PrebookPriceModifiersApiModel(
    val totalAmount: Price3,
    val parcels: SafeApiList<PrebookPriceModifier>,
)
