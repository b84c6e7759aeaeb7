/*
 * Holds a numeric cost paired with a period, and can be Java-serialized.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CostPerTimeUnit(val value: Double,
                           val period: TimeUnit) : Serializable
