/*
 * Holds a park's identifier, name, optional description and location, and compares instances by
 * value over all four fields.
 */
package unnamed

class MultipassParkDetails(
    val centerManagedId: String,
    val name: String,
    val description: String?,
    val location: GeoPoint
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is MultipassParkDetails) {
            return false
        }

        // Fields are compared in declaration order, and the first mismatch ends the check.
        return when {
            centerManagedId != other.centerManagedId  -> false
            name != other.name -> false
            description != other.description -> false
            location != other.location -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = centerManagedId.hashCode()
        result = 31 * result + name.hashCode()
        // description is nullable, and hashCode on null gives 0, so a null description still
        // hashes consistently with equals.
        result = 31 * result + description.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultipassParkDetails(" +
                "centerManagedId=${centerManagedId}, " +
                "name=${name}, " +
                "description=${description}, " +
                "location=${location})"
    }
}
