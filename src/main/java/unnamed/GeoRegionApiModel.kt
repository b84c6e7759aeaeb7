/*
 * kotlinx.serialization model holding coordinates and an Int radius, with value equality on both
 * fields and an explicit serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName replaces the default name taken from the class, so the serialized name
 * stays the same if this class is renamed or moved.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.common.models.GeoRegionApiModel")
class GeoRegionApiModel(
    private val coordinates: LocationApiModel,
    private val radius: Int
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }

            other !is GeoRegionApiModel -> {
                false
            }

            coordinates != other.coordinates -> {
                false
            }

            radius != other.radius -> {
                false
            }

            else -> {
                true
            }
        }
    }

    override fun hashCode(): Int {
        return coordinates.hashCode() * 31 + radius.hashCode()
    }

    override fun toString(): String {
        return "GeoRegionApiModel(coordinates=$coordinates, radius=$radius)"
    }
}
