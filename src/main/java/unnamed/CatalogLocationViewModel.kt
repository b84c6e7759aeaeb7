/*
 * Holds a catalog location's id, name, type and coordinates for display.
 */
package unnamed

data class CatalogLocationViewModel(
    val id: String,
    val name: String,
    val type: CatalogLocationType,
    val coordinates: GeoPoint
)
