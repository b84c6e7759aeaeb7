/*
 * Pairs a required context token with a nullable url that has no default value.
 */
package com.solvezo.empark.data.api.occupancy.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSOccupancyRemoteData(
    val context_token: String,
    val url: String?
): Serializable
