/*
 * Holds a numeric cost together with the time unit it applies to.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostPerTimeUnit(val value: Double, val period: TimeUnit) : Serializable
