/*
 * Balance detail counted in uses, carrying remainingUses and use-based activity entries. No
 * property has a default, so Moshi's generated adapter treats each non-nullable property as
 * required in the JSON.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassBalanceDetailUses(
    override val plate: Plate,
    override val centerManagedId: String,
    override val type: MultipassType,
    override val status: MultipassBalanceStatus,
    val remainingUses: Int,
    override val isTransferable: Boolean,
    override val infoMessage: String?,
    override val activity: List<MultipassBalanceActivityUses>
) : MultipassBalanceDetail
