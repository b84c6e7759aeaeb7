/*
 * A serializable title and subtitle pair. Its serial name and toString use the ApiModel name, not
 * the class name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookCatalogParkFeatureApiModel")
data class PrebookCatalogParkFeature(
    val title: String,
    val subtitle: String
) {
    override fun toString(): String = "PrebookCatalogParkFeatureApiModel(title=$title, subtitle=$subtitle)"
}
