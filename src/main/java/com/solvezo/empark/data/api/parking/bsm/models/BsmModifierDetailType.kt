/*
 * Three constants map from lowercase JSON strings; UNKNOWN, lacking @Json, matches only its own
 * name.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.Json

enum class BsmModifierDetailType : Serializable {

  @Json(name = "cumulative") CUMULATIVE,
  @Json(name = "constant") CONSTANT,
  @Json(name = "percentage") PERCENTAGE,
  UNKNOWN
}
