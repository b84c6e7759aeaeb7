/*
 * Serializable pair of a GeometryType and a Geometry with value equality on both. type is private,
 * so callers can read only geometry, but type still counts in equals, hashCode and toString.
 */
package unnamed

import java.io.Serializable

class GeoInfoVso(
    private val type: GeometryType,
    val geometry: Geometry
) : Serializable {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }

            other !is GeoInfoVso -> {
                false
            }

            type != other.type -> {
                false
            }

            geometry != other.geometry -> {
                false
            }

            else -> {
                true
            }
        }
    }

    override fun hashCode(): Int {
        return type.hashCode() * 31 + geometry.hashCode()
    }

    override fun toString(): String {
        return "GeoInfoVSO(type=$type, geometry=$geometry)"
    }
}
