/*
 * A catalogue prebook entry holding identifiers, type, park, payment method types, the
 * platesUpdatable flag, a flat cost and a per-time-unit cost. It is Java-serializable, as is its
 * nested CostPerTimeUnit.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyCatalogPrebookResponse(
    val id: String,
    val name: String,
    val type: LegacyPrebookType,
    val platesUpdatable: Boolean,
    val paymentMethodTypes: List<String>,
    val parkId: String,
    val cost: Double,
    val costPerTimeUnit: CostPerTimeUnit
) : Serializable
