package com.solvezo.empark.presentation.parking.setup.map

import com.google.android.gms.maps.model.Polygon
import unnamed.GeoPositionViewModel
import unnamed.PassModel
import unnamed.PolygonArea

/**
 * One drawn position of the parking map: the polygons added to the map for it and their areas,
 * which hit tests use.
 */
internal data class PositionGroup(
    val position: GeoPositionViewModel,
    val polygons: List<Polygon>,
    val areas: List<PolygonArea>,
)

/**
 * The positions under the marker as the zones the user can park in, each with its areas.
 */
internal fun List<PositionGroup>.toParkingSelection(): List<PassModel.PassBase.Session> =
    map { PassModel.PassBase.Session(it.position, it.areas) }
