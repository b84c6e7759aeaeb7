/*
 * Holds a GeoCenterViewModel plus an optional url, which defaults to null, and is serialized by
 * its generated Moshi adapter.
 */
package com.solvezo.empark.data.api.occupancy.models

import unnamed.GeoCenterViewModel
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSOccupancyData(
    val geoCenterViewModel: GeoCenterViewModel,
    val url: String? = null
): Serializable
