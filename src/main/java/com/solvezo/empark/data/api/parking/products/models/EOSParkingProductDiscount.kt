/*
 * Holds a product's discount as decoded from JSON; every field is nullable, so a missing key
 * leaves it null.
 */
package com.solvezo.empark.data.api.parking.products.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSParkingProductDiscount(
    @param:Json(name = "cost_with_discount")
    var costWithDiscount: Double?,
    var type: String?,
    var value: Double?
) : Serializable
