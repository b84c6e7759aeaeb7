/*
 * One modifier entry: a required type and description, plus a cost value that may be null.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BsmModifierItem(
    val type: BsmModifierDetailType,
    val value: BsmCost?,
    val description: String,
) : Serializable
