package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * API request to create a vehicle.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.vehicles.models.VehicleCreateRequestApiModel")
data class VehicleCreateRequestApiModel(
    val description: String? = null,
    val plate: PlateApiModel
)
