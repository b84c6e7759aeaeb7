package com.solvezo.empark.data.api.parking.fares.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Pair of a duration and its charged duration, in milliseconds
 */
@JsonClass(generateAdapter = true)
data class EOSTimePair(
	/**
	 * Duration in milliseconds
	 */
	@Json(name = "duration_ms")
	var durationMs: Long? = null,
	/**
	 * Charged duration in milliseconds
	 */
	@Json(name = "charged_duration_ms")
	var chargedDurationMs: Long? = null
	) : Serializable
