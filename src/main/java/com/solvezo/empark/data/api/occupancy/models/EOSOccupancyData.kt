package com.solvezo.empark.data.api.occupancy.models

import java.io.Serializable
import com.squareup.moshi.JsonClass
import unnamed.OwnerRecord

/**
 * url defaults to null, so JSON without it still parses. geoCenterViewModel is required.
 */
@JsonClass(generateAdapter = true)
class EOSOccupancyData(
    val geoCenterViewModel: OwnerRecord,
    val url: String? = null
): Serializable
