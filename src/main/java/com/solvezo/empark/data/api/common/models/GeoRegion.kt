/*
 * Pairs LatLngCoordinates with an integer radius; GeoRegionJsonAdapter reads and writes its JSON.
 */
package com.solvezo.empark.data.api.common.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class GeoRegion(val coordinates: LatLngCoordinates, val radius: Int) : Serializable
