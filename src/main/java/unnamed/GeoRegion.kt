/*
 * Pairs a GeoPoint with an Int radius, and equality and hashing compare both, so regions with
 * equal points and radii match as map keys.
 */
package unnamed

class GeoRegion(
    val coordinates: GeoPoint,
    val radius: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoRegion) return false

        if (coordinates != other.coordinates) return false
        if (radius != other.radius) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coordinates.hashCode()
        result = 31 * result + radius
        return result
    }

    override fun toString(): String {
        return "GeoRegion(coordinates=$coordinates, radius=$radius)"
    }
}
