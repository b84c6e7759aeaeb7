/*
 * Fallback MultipassBalanceDetail in which every property has a default, so JSON may omit any
 * field: type and status fall back to UNKNOWN, isTransferable to false and activity to an empty
 * list.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassBalanceDetailUnknown(
    override val plate: Plate = Plate("", null),
    override val centerManagedId: String = "",
    override val type: MultipassType = MultipassType.UNKNOWN,
    override val status: MultipassBalanceStatus = MultipassBalanceStatus.UNKNOWN,
    override val isTransferable: Boolean = false,
    override val infoMessage: String? = null,
    override val activity: List<MultipassBalanceActivityHours> = emptyList()
) : MultipassBalanceDetail
