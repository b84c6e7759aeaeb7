/*
 * Holds a park's managed id, name, coordinates and optional address as a Serializable value whose
 * equality and hashing compare all four fields.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.io.Serializable

class SimpleParkVso(
    val centerManagedId: String,
    val name: String,
    val coordinates: LatLngCoordinates,
    val address: String?
) : Serializable {

    /**
     * Two instances are equal only when all four fields match, with a null address equal only to
     * another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleParkVso) return false

        if (centerManagedId != other.centerManagedId) return false
        if (name != other.name) return false
        if (coordinates != other.coordinates) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = centerManagedId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + coordinates.hashCode()
        // A null address hashes as 0, which keeps hashCode consistent with equals for parks
        // without an address.
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SimpleParkVSO(centerManagedId=$centerManagedId, name=$name, coordinates=$coordinates, address=$address)"
    }
}
