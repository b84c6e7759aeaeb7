/*
 * Request body carrying a search term or a region plus filters, with a Moshi-generated adapter;
 * construction throws IllegalArgumentException when both or neither are set.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.GeoRegion
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChargingStationSearchRequestBody(
    val term: String? = null,
    val region: GeoRegion? = null,
    val filters: List<ChargingStationSearchFilter>,
) : Serializable {
    init {
        // Exactly one of term or region must be set
        require((term != null) xor (region != null))
    }
}
