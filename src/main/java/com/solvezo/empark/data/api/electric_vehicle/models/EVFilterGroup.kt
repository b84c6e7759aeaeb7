/*
 * Holds one list of filters, and Moshi decodes it through EVFilterGroupJsonAdapter.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EVFilterGroup(
    val filters: List<EVFilter>
) : Serializable
