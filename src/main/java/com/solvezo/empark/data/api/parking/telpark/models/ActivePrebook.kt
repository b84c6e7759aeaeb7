/*
 * Holds an active prebooked parking product as parsed from the API. id and type are forwarded to
 * the ActiveParkingProductResponse constructor, and the other fields carry the plate, the dates,
 * the cost and the legacy prebook details.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.prebooks_legacy.models.LegacyPrebookMessageMetadata
import com.solvezo.empark.data.api.prebooks_legacy.models.LegacyPrebookStatus
import com.solvezo.empark.data.api.prebooks_legacy.models.LegacyPrebookType

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, and it requires every property because none is nullable or has a
 * default.
 */
@JsonClass(generateAdapter = true)
data class ActivePrebook(
    override val id: String,
    override val type: ParkingProductType,
    val plate: Plate,
    val platesUpdatable: Boolean,
    val startDate: ApiDate,
    val endDate: ApiDate,
    val centerManagedId: String,
    val description: String,
    val cost: Price,
    val prebookType: LegacyPrebookType,
    val messageMetadata: LegacyPrebookMessageMetadata,
    val status: LegacyPrebookStatus,
) : ActiveParkingProductResponse(id, type)
