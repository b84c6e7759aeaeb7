/*
 * Carries the shared balance fields plus remainingDuration, a String that
 * MultipassBalanceHoursJsonAdapter requires and reads together with every other field.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassBalanceHours(
    override val plate: Plate,
    override val centerManagedId: String,
    override val type: MultipassType,
    override val status: MultipassBalanceStatus,
    val remainingDuration: String
) : MultipassBalanceResponse
