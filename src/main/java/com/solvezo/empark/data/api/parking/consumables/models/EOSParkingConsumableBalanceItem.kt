package com.solvezo.empark.data.api.parking.consumables.models

import com.solvezo.empark.data.models.EOSPlateRegistration

import com.squareup.moshi.JsonClass as JsonModel
import com.squareup.moshi.Json as JsonName

/**
 * availableUses and availableDuration are both nullable. type, contextManagedToken and plate are
 * non-null and required.
 */
@JsonModel(generateAdapter = true)
data class EOSParkingConsumableBalanceItem(
    val type: EOSParkingConsumableType,
    @JsonName(name = "available_uses") val availableUses: Int?,
    @JsonName(name = "available_duration") val availableDuration: String?,
    @JsonName(name = "context_managed_token") val contextManagedToken: String,
    val plate: EOSPlateRegistration
)
