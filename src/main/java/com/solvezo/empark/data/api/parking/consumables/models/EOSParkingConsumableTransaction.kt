/*
 * Describes a consumable parking transaction that Moshi decodes through a generated adapter. The
 * token, creation date and plate must be non-null. The valid-until date, the three cost totals and
 * the cost details may be null. token and plate have no @Json annotation, so their JSON keys are
 * the property names unchanged.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetails
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSParkingConsumableTransaction(
        val token: String,
        @Json(name = "created_at") val createdAt: EOSDateObject,
        @Json(name = "valid_until") val validUntil: EOSDateObject?,
        @Json(name = "total_cost") val totalCost: Double?,
        @Json(name = "total_charged_cost") val totalChargedCost: Double?,
        @Json(name = "total_discount") val totalDiscount: Double?,
        val plate: EOSPlateRegistration,
        @Json(name = "cost_details") val costDetails: EOSTransactionCostDetails?
)
