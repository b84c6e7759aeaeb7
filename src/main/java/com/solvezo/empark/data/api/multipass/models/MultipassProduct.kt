/*
 * Holds one multipass product read from JSON by Moshi; only costPerUnit may be null, and instances
 * are Java-serializable.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Price
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassProduct(
    val id: String,
    val type: MultipassType,
    val name: String,
    val value: String,
    val price: Price,
    val costPerUnit : MultipassCostPerUnit?
): Serializable
