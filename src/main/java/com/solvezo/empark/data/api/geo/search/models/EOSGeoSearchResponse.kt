/*
 * Holds one page of geo search results with its offset, total count and optional metadata, and can
 * build a response that has no results.
 */
package com.solvezo.empark.data.api.geo.search.models

import com.solvezo.empark.data.models.EOSBasePositionInfoData
import com.solvezo.empark.data.models.positions.EOSPositionInfoMetadata
import java.io.Serializable

data class EOSGeoSearchResponse(
    val result: List<EOSBasePositionInfoData>,
    val offset: Int,
    val total_count: Int,
    val metadata: EOSPositionInfoMetadata?
) : Serializable {
    companion object {
        /**
         * Each call returns a new instance with an empty result list, zero offset, zero total
         * count and null metadata.
         */
        fun emptyResponse() = EOSGeoSearchResponse(
            emptyList(),
            0,
            0,
            null
        )
    }
}
