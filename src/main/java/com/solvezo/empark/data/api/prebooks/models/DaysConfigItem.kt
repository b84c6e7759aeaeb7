package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDateNoTime
import com.solvezo.empark.data.api.common.models.Price

import java.io.Serializable

import unnamed.LK0

/**
 * Only date and isAvailable are required. The price and stay limits may be absent, and then stay
 * null.
 */
@LK0(generateAdapter = true)
data class DaysConfigItem(
    val date: ApiDateNoTime,
    val isAvailable: Boolean,
    val oneDayPrice: Price?,
    val minimumStayDays: Int?,
    val maximumStayDays: Int?,
) : Serializable
