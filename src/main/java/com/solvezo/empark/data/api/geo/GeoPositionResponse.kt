/*
 * Describes one geo position decoded from JSON, with the JSON key index mapped to orderIndex. The
 * ids, name and flags are non-null, while the parent, text fields, color, MultiPolygon geometry
 * and metadata are nullable.
 */
package com.solvezo.empark.data.api.geo

import com.cocoahero.android.geojson.MultiPolygon

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoPositionResponse(
    val id: String,
    @Json(name = "index") val orderIndex: Int,
    val parentId: String?,
    val summary: String?,
    val hasChildren: Boolean,
    val centerId: String,
    val centerManagedId: String,
    val name: String,
    val description: String?,
    val isParkingAllowed: Boolean,
    val color: String?,
    val geo: MultiPolygon?,
    val metadata: GeoPositionMetadata?
)
