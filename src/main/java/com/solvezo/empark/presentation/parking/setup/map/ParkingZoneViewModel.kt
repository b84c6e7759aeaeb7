/*
 * Pairs a zone position with its map Polygon objects and its PolygonArea data; only the data part
 * is carried into SessionPass.
 */
package com.solvezo.empark.presentation.parking.setup.map

import com.google.android.gms.maps.model.Polygon
import unnamed.GeoPositionViewModel
import unnamed.PolygonArea

internal data class ParkingZoneViewModel(
    val position: GeoPositionViewModel,
    val polygonViews: List<Polygon>,
    val polygonModels: List<PolygonArea>,
)
