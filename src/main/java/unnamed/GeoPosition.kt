/*
 * A value record for a geographic position with a parent link, a children flag, visibility and
 * parking flags, optional styling and message, and an order index.
 */
package unnamed

data class GeoPosition(
    val id: String,
    val parentId: String?,
    val centerId: String,
    val centerManagedId: String,
    val name: String,
    val description: String?,
    val summary: String?,
    val hasChildren: Boolean,
    val isParkingAllowed: Boolean,
    val isVisible: Boolean,
    val color: String?,
    val geoInfo: GeoInfo?,
    val message: GeoPositionMessage?,
    val orderIndex: Int
)
