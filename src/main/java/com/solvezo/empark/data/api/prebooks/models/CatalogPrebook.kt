/*
 * Immutable prebook catalog entry with value equality; being Serializable, each field's runtime
 * value must also be serializable.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CatalogPrebook(
    val id: String,
    val name: String,
    val type: PrebookType,
    val platesUpdatable: Boolean,
    val paymentMethodTypes: List<String>,
    val parkId: String,
    val cost: Double,
    val costPerTimeUnit: CostPerTimeUnit
) : Serializable
