/*
 * Converts zone view models into SessionPass entries that keep each zone's position and polygon
 * areas and leave out the map Polygon objects.
 */
package com.solvezo.empark.presentation.parking.setup.map

import unnamed.PassModel

internal fun mapZoneItems(list: List<ParkingZoneViewModel>): List<PassModel.PassBase.SessionPass> =
    list.toZoneModels()

private fun List<ParkingZoneViewModel>.toZoneModels(): List<PassModel.PassBase.SessionPass> =
    map { PassModel.PassBase.SessionPass(geoPosition = it.position, polygons = it.polygonModels) }
