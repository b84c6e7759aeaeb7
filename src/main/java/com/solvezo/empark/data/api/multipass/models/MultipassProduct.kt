package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Price
import java.io.Serializable
import unnamed.aK0

/**
 * costPerUnit is the only field the JSON may omit or set to null.
 */
@aK0(generateAdapter = true)
data class MultipassProduct(
    val id: String,
    val type: MultipassType,
    val name: String,
    val value: String,
    val price: Price,
    val costPerUnit : MultipassCostPerUnit?
): Serializable
