/*
 * A balance in which every property has a default, so it can be built with no arguments, with type
 * and status both UNKNOWN.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassBalanceUnknown(
    override val plate: Plate = Plate("", null),
    override val centerManagedId: String = "",
    override val type: MultipassType = MultipassType.UNKNOWN,
    override val status: MultipassBalanceStatus = MultipassBalanceStatus.UNKNOWN
) : MultipassBalanceResponse
