/*
 * Balance response that adds a remainingUses count to the shared properties; its adapter requires
 * all five JSON keys and supplies no defaults.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassBalanceUses(
        override val plate: Plate,
        override val centerManagedId: String,
        override val type: MultipassType,
        override val status: MultipassBalanceStatus,
        val remainingUses: Int
) : MultipassBalanceResponse
