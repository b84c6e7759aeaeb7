/*
 * Moshi model pairing a base cost with a discount cost, both required.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostDetails(val base: CostDetail,
                       val discount: CostDetail)
