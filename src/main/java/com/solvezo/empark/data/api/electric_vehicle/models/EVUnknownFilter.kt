/*
 * Fallback filter whose fields all have defaults, so it can be built from incomplete JSON.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EVUnknownFilter(
    override val id: String = "",
    override val title: String = "",
    override val type: EVFilterType = EVFilterType.UNKNOWN
) : EVFilter
