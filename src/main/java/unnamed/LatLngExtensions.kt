/*
 * Converts map coordinates into two coordinate models and tests points against lists of polygon
 * areas with holes, all through PolygonGeometry.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.models.EOSCoordinate
import com.google.android.gms.maps.model.LatLng

fun LatLng.toEosCoordinate(): EOSCoordinate {
    return EOSCoordinate(
        latitude = latitude,
        longitude = longitude
    )
}

fun LatLng.toLatLngCoordinates(): LatLngCoordinates {
    return LatLngCoordinates(
        lat = latitude,
        lng = longitude
    )
}

/**
 * Passes true for geodesic for every area; an empty list gives false.
 */
fun LatLng.isInAnyPolygon(polygons: List<PolygonArea>) = polygons.any {
    PolygonGeometry.containsLocationWithHoles(
        this,
        it.outerLatLngs,
        it.holesLatLngs,
        true
    )
}

/**
 * Only areas that already contain the point reach the edge-or-inside test with the threshold; if
 * none contains it, the result is false.
 */
fun LatLng.isNearAnyPolygon(polygons: List<PolygonArea>, threshold: Double) =
    polygons.filter {
        PolygonGeometry.containsLocationWithHoles(
            this,
            it.outerLatLngs,
            it.holesLatLngs,
            it.isGeodesic
        )
    }.any {
        PolygonGeometry.isOnEdgeOrInsidePolygon(
            this,
            it.outerLatLngs,
            it.holesLatLngs,
            it.isGeodesic,
            threshold
        )
    }

/**
 * Both points must fall in the same area; A inside one area and B inside another gives false.
 */
fun areBothInPolygons(locationA: LatLng, locationB: LatLng, polygons: List<PolygonArea>) =
    polygons.any {
        PolygonGeometry.containsLocationWithHoles(
            locationA,
            it.outerLatLngs,
            it.holesLatLngs,
            it.isGeodesic
        ) &&
            PolygonGeometry.containsLocationWithHoles(
                locationB,
                it.outerLatLngs,
                it.holesLatLngs,
                it.isGeodesic
            )
    }
