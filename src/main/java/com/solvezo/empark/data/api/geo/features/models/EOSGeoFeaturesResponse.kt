/*
 * Holds one page of geo features parsed from JSON, with its offset, total count and page size, and
 * converts to and from JSON through Moshi.
 */
package com.solvezo.empark.data.api.geo.features.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSGeoFeaturesResponse(

    val offset: Int,

    @Json(name = "total_count")
    val totalCount: Int,

    @Json(name = "page_size")
    val pageSize: Int,

    val result: List<EOSGeoFeature>

) : Serializable
