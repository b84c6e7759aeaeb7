/*
 * Serializable model holding one list of filter options, stored under an explicit serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.sdk.data.api.electricVehicle.models.EVFilterGroupApiModel")
data class EVFilterGroupApiModel(
    val filters: SafeApiList<FilterOptionApiModel>
)
