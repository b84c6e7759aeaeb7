/*
 * Serializable view model for a geo position with parent and child links, plus derived flags for
 * geo data and center data.
 */
package unnamed

import java.io.Serializable

data class GeoPositionViewModel(
    val id: String,
    val orderIndex: Int,
    val parentId: String?,
    val summary: String?,
    val hasChildren: Boolean,
    val centerId: String,
    val centerManagedId: String,
    val name: String,
    val address: String?,
    val isParkingAllowed: Boolean,
    val color: String?,
    val geo: GeoInfoVso?,
    val metadataMessage: UrlMessage?,
    val geoCenterDataViewModel: GeoCenterDataViewModel?,
) : Serializable {
    val hasGeo: Boolean
        get() = geo != null
    /**
     * Evaluated once at construction and false when geoCenterDataViewModel is null.
     */
    val isGeoCenterDataEnabled = geoCenterDataViewModel?.isBsm ?: false
}
