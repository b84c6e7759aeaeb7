/*
 * Serializable catalog option: product id, display texts, availability and cost.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is explicit, independent of this class's own package.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.multipass.models.MultipassParkCatalogOptionApiModel")
internal data class MultipassParkCatalogOptionApiModel(
    val productId: String,
    val title: String,
    val displayPrice: String,
    val displayPricePerUnit: String,
    val available: Boolean,
    val cost: Price3
)
