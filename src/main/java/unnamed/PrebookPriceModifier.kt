/*
 * Models a prebook price modifier as a polymorphic sealed type for kotlinx.serialization. Each
 * subtype's SerialName, PERCENTAGE or UNKNOWN, is its discriminator value.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookPriceModifierParcelApiModel")
sealed interface PrebookPriceModifier {

    @Serializable
    @SerialName("PERCENTAGE")
    data class Percentage(
        val description: String,
        val amount: Price,
        val value: String,
    ) : PrebookPriceModifier

    /**
     * Has no fields, so it is serialized by its discriminator alone.
     */
    @SerialName("UNKNOWN")
    @Serializable
    data object Unknown : PrebookPriceModifier
}
