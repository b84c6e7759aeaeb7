/*
 * Balance activity entry for hours, keeping duration and remaining duration as plain strings, not
 * parsed time values.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassBalanceActivityHours(
    override val type: MultipassBalanceActivityType,
    override val at: ApiDate,
    val duration: String,
    val remainingDuration: String
) : MultipassBalanceActivity
