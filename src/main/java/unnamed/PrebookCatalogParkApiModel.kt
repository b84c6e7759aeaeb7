/*
 * Serializable catalog entry for a prebook park: its center id, minimum price and feature list,
 * with an explicit serial name fixing its type identifier.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookCatalogParkApiModel")
internal data class PrebookCatalogParkApiModel(
    val centerManagedId: String,
    val minimumPrice: Price,
    val features: SafeApiList<PrebookCatalogParkFeature>
)
