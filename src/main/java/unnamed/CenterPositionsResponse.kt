/*
 * Holds API geo positions with an optional last-modified string, compared by value.
 */
package unnamed

class CenterPositionsResponse(
    val positions: List<GeoPositionApiModel>,
    val lastModifiedDate: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CenterPositionsResponse) return false

        if (this.positions != other.positions) return false
        if (this.lastModifiedDate != other.lastModifiedDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = positions.hashCode()

        // A null lastModifiedDate adds 0, which matches equals treating two nulls as equal.
        result = 31 * result + (lastModifiedDate?.hashCode() ?: 0)

        return result
    }

    override fun toString() = "CenterPositionsResponseApiModel(positions=$positions, lastModifiedDate=$lastModifiedDate)"
}
