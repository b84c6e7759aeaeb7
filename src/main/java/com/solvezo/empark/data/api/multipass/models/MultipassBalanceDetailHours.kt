/*
 * Detailed multipass balance variant whose remaining duration is a string and whose activity list
 * holds MultipassBalanceActivityHours entries.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass

/**
 * Only infoMessage may be null; every other field is required when parsing.
 */
@JsonClass(generateAdapter = true)
data class MultipassBalanceDetailHours(
    override val plate: Plate,
    override val centerManagedId: String,
    override val type: MultipassType,
    override val status: MultipassBalanceStatus,
    val remainingDuration: String,
    override val isTransferable: Boolean,
    override val infoMessage: String?,
    override val activity: List<MultipassBalanceActivityHours>,
) : MultipassBalanceDetail
