/*
 * Availability entry for one date, with a generated Moshi adapter; the three nullable fields end
 * up null when the JSON omits them or sends null.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDateNoTime
import com.solvezo.empark.data.api.common.models.Price

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DaysConfigItem(
    val date: ApiDateNoTime,
    val isAvailable: Boolean,
    val oneDayPrice: Price?,
    val minimumStayDays: Int?,
    val maximumStayDays: Int?,
) : Serializable
