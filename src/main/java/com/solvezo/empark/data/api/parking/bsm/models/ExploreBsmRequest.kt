/*
 * Carries the single coordinate sent as point, and is Serializable for Java serialization.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.solvezo.empark.data.models.EOSCoordinate
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExploreBsmRequest(
    val point: EOSCoordinate
) : Serializable
