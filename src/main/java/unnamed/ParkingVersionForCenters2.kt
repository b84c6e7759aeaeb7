package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.geo.models.ParkingVersionForCentersApiModel")
data class ParkingVersionForCenters2(
    val version: String,
    val centerManagedIds: SafeApiList<String>
) {
    /**
     * Prints the API model name rather than ParkingVersionForCenters2.
     */
    override fun toString(): String =
        "ParkingVersionForCentersApiModel(version=$version, centerManagedIds=$centerManagedIds)"
}
