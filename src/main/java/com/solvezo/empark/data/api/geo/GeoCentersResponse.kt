/*
 * Holds geo centers added or modified and a list of deleted strings; emptyResponse creates one
 * with both lists empty.
 */
package com.solvezo.empark.data.api.geo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoCentersResponse(

    val addedOrModified: List<GeoCenter>,

    val deleted: List<String>
) {
    companion object {
        fun emptyResponse() = GeoCentersResponse(emptyList(), emptyList())
    }
}
