/*
 * Models a charging-station search as either a text term or a geographic region, each with
 * filters, and turns either into the shared request body.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.GeoRegion

sealed interface ChargingStationSearchRequest {
    val filters: List<ChargingStationSearchFilter>
    /**
     * The when covers every sealed variant, so each body gets exactly one of term or region and
     * passes the body's check.
     */
    fun toBody(): ChargingStationSearchRequestBody = when (this) {
        is WithTerm -> ChargingStationSearchRequestBody(
            term = term,
            filters = filters
        )
        is WithRegion -> ChargingStationSearchRequestBody(
            region = region,
            filters = filters
        )
    }

    data class WithTerm(
        val term: String,
        override val filters: List<ChargingStationSearchFilter>
    ) : ChargingStationSearchRequest

    data class WithRegion(
        val region: GeoRegion,
        override val filters: List<ChargingStationSearchFilter>
    ) : ChargingStationSearchRequest
}
