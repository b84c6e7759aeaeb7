/*
 * Copies each position's fields onto a GeoPositionViewModel, renaming description to address, and
 * converts the nested parts on the way: geo info through toGeoInfoVso and the message into a
 * UrlMessage. toViewModels searches the center list once per position, so its cost grows with
 * positions times centers.
 */
package unnamed

import com.solvezo.empark.data.models.EOSCoordinate

/**
 * The SDK's positions as the app's position view models, each with the data of its center when
 * that center is known.
 */
object GeoPositionViewModelMapper {

    /**
     * A null geoInfo or message leaves geo or metadataMessage null, and center is stored exactly
     * as given, null included.
     */
    fun toViewModel(position: GeoPosition, center: GeoCenterDataViewModel?): GeoPositionViewModel =
        GeoPositionViewModel(
            id = position.id,
            orderIndex = position.orderIndex,
            parentId = position.parentId,
            summary = position.summary,
            hasChildren = position.hasChildren,
            centerId = position.centerId,
            centerManagedId = position.centerManagedId,
            name = position.name,
            address = position.description,
            isParkingAllowed = position.isParkingAllowed,
            color = position.color,
            geo = position.geoInfo?.let { toGeoInfoVso(it) },
            metadataMessage = position.message?.let { UrlMessage(it.message, it.url) },
            geoCenterDataViewModel = center,
        )

    /** Each position takes the center whose managed id it names; none when the centers are missing. */
    fun toViewModels(positions: List<GeoPosition>, centers: List<GeoCenterViewModel>?): List<GeoPositionViewModel> =
        positions.map { position ->
            toViewModel(position, centers?.firstOrNull { it.managedId == position.centerManagedId }?.toGeoCenterDataViewModel())
        }

    /**
     * Keeps the nesting: each polygon becomes a GeometryPolygon, each of its rings a
     * GeometryRingViewModel and each point an EOSCoordinate of latitude then longitude, all in the
     * same order.
     */
    private fun toGeoInfoVso(geoInfo: GeoInfo): GeoInfoVso =
        GeoInfoVso(
            type = when (geoInfo.type) {
                // The when has no else branch and lists every GeoType, so a new GeoType entry
                // breaks compilation until it is mapped here.
                GeoType.POLYGON -> GeometryType.POLYGON
                GeoType.MULTI_POLYGON -> GeometryType.MULTI_POLYGON
                GeoType.UNKNOWN -> GeometryType.UNKNOWN
            },
            geometry = Geometry(
                geoInfo.geometry.coordinates.map { polygon ->
                    GeometryPolygon(
                        polygon.coordinates.map { ring ->
                            GeometryRingViewModel(ring.points.map { EOSCoordinate(it.latitude, it.longitude) })
                        }
                    )
                }
            ),
        )
}
