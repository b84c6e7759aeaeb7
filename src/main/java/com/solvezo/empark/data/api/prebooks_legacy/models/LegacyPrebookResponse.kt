/*
 * Describes a prebook as returned by the plate update call: identity, park, plate, validity dates,
 * cost, status and an optional message. @JsonClass asks Moshi to generate an adapter, which
 * requires every non-null property to be present in the JSON.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyPrebookResponse(
    val id: String,
    val type: LegacyPrebookType,
    val description: String,
    val parkId: String,
    val plate: Plate,
    val platesUpdatable: Boolean,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val totalCost: Double,
    val status: LegacyPrebookStatus,
    val messageMetadata: LegacyPrebookMessageMetadata?
) : Serializable
