/*
 * Serializable ring of coordinates whose equality, hash and string form depend only on the points
 * list.
 */
package unnamed

import com.solvezo.empark.data.models.EOSCoordinate
import java.io.Serializable

/**
 * A geometry ring made of a list of points.
 */
class GeometryRingViewModel(
    val points: List<EOSCoordinate>
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeometryRingViewModel) return false

        // List equality compares points pairwise in order, so the same points in another order are
        // unequal.
        if (points != other.points) return false

        return true
    }

    override fun hashCode(): Int {
        return points.hashCode()
    }

    override fun toString(): String {
        return "GeometryRingVSO(points=$points)"
    }
}
