/*
 * Serializable response pairing a version string with a SafeApiList of center managed ids,
 * serialized under the API model name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.geo.models.ParkingVersionForCentersApiModel")
data class ParkingVersionForCentersResponse(
    val version: String,
    val centerManagedIds: SafeApiList<String>
) {
    /**
     * Prints the API model name rather than ParkingVersionForCentersResponse.
     */
    override fun toString(): String =
        "ParkingVersionForCentersApiModel(version=$version, centerManagedIds=$centerManagedIds)"
}
