package com.solvezo.empark.data.api.prebooks_legacy.models

import java.io.Serializable

import unnamed.fb3

/**
 * CostPerTimeUnit is Serializable too, as Java serialization of this object requires.
 */
@fb3(generateAdapter = true)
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
