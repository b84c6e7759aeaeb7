/*
 * Groups modifier items in a required list with an optional overall description.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BsmModifiers(
    val details: List<BsmModifierItem>,
    val description: String?,
) : Serializable
