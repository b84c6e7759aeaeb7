/*
 * Holds one prebook as the API returns it. Moshi generates its JSON adapter, and it implements
 * Serializable. Only messageMetadata may be null.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Prebook(
    val id: String,
    val type: PrebookType,
    val description: String,
    val parkId: String,
    val plate: Plate,
    val platesUpdatable: Boolean,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val totalCost: Double,
    val status: PrebookStatus,
    val messageMetadata: MessageMetadata?,
) : Serializable
