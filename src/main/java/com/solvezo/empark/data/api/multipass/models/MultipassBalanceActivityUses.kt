/*
 * Describes one balance activity entry carrying a type, a timestamp, a uses count and a remaining
 * uses count, and is read and written through Moshi.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassBalanceActivityUses(
    override val type: MultipassBalanceActivityType,
    override val at: ApiDate,
    val uses: Int,
    val remainingUses: Int,
) : MultipassBalanceActivity
