package unnamed

/**
 * A location of the catalog list.
 */
data class CatalogLocation(
    val id: String,
    val name: String,
    val type: CatalogLocationType,
    val coordinates: GeoPoint
)
