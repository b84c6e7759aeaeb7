/*
 * Describes one named position with parent and child links, center identifiers, a parking flag and
 * an optional colour, MultiPolygon geometry and metadata.
 */
package com.solvezo.empark.data.api.geo

import com.cocoahero.android.geojson.MultiPolygon
import com.solvezo.empark.data.models.positions.EOSPositionInfoMetadata
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoPosition(
    val id: String,
    val parentId: String?,
    val hasChildren: Boolean,
    val centerId: String,
    val centerManagedId: String,
    val name: String,
    val description: String?,
    val isParkingAllowed: Boolean,
    val color: String?,
    val geo: MultiPolygon?,
    val metadata: EOSPositionInfoMetadata?
)
