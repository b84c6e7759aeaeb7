/*
 * Groups the base, fee and modifier parts of a cost, and any of them may be absent.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BsmCostDetails(
    val base: BsmBaseCost?,
    val fees: BsmFeesCost?,
    val modifiers: BsmModifiers?
) : Serializable
