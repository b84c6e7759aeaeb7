/*
 * Model of one consumables balance entry tied to a plate and a context managed token.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.solvezo.empark.data.models.EOSPlateRegistration

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Only the uses and duration may be absent or null, and the duration stays an unparsed string.
 */
@JsonClass(generateAdapter = true)
data class EOSParkingConsumableBalanceItem(
    val type: EOSParkingConsumableType,
    @Json(name = "available_uses") val availableUses: Int?,
    @Json(name = "available_duration") val availableDuration: String?,
    @Json(name = "context_managed_token") val contextManagedToken: String,
    val plate: EOSPlateRegistration
)
