/*
 * Serializable response listing geo centers added or modified, plus strings for deleted entries,
 * both wrapped in SafeApiList.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.sdk.data.api.geo.models.GeoCentersResponseApiModel")
data class GeoCentersResponseApiModel(
    val addedOrModified: SafeApiList<GeoCenterDto>,
    val deleted: SafeApiList<String>
)
