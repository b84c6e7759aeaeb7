/*
 * Serializable plate model with a required id and an optional PlateType, both mutable vars.
 */
package com.solvezo.empark.data.api.common.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Plate(
    var id: String,
    var type: PlateType?
): Serializable
