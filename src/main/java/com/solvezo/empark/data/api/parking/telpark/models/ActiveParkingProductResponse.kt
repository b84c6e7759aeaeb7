/*
 * Open, Serializable base carrying the id and product type of an active parking product.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ActiveParkingProductResponse(open val id: String, open val type: ParkingProductType) : Serializable
