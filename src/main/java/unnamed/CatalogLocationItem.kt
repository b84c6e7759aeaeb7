package unnamed

/**
 * A catalog location with its distance to the user, raw and formatted; both null when the user position is unknown.
 */
data class CatalogLocationItem(
    val id: String,
    val type: CatalogLocationType,
    val name: String,
    val formattedDistance: String?,
    val distance: Double?,
    val coordinates: GeoPoint
)
