/*
 * Holds one catalog search hit and exposes it as a CatalogItem, with name as the title and
 * distanceInMeters as the distance. Equality covers all six constructor properties, so two results
 * match only when every field is equal, including the nullable formatted distance string.
 */
package unnamed

class CatalogSearchResult(
    val locationId: String,
    val type: CatalogLocationType,
    val name: String,
    val formattedDistance: String?,
    val distanceInMeters: Double?,
    val coordinates: GeoPoint
) : CatalogItem {

    override fun getTitle(): String = name
    override fun getDistance(): Double? = distanceInMeters

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogSearchResult) return false

        if (locationId != other.locationId) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (formattedDistance != other.formattedDistance) return false
        if (distanceInMeters != other.distanceInMeters) return false
        if (coordinates != other.coordinates) return false

        return true
    }

    /**
     * Folds the same six fields as equals with the usual 31 multiplier, and null optional fields
     * contribute 0, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = locationId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (formattedDistance?.hashCode() ?: 0)
        result = 31 * result + (distanceInMeters?.hashCode() ?: 0)
        result = 31 * result + coordinates.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogSearchResultViewModel(locationId=$locationId, type=$type, name=$name, formattedDistance=$formattedDistance, distanceInMeters=$distanceInMeters, coordinates=$coordinates)"
    }
}
