/*
 * Active parking product with only an id and a type, forwarded unchanged to
 * ActiveParkingProductResponse; open and Serializable.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
open class ActiveSession(
    override val id: String,
    override val type: ParkingProductType,
) : ActiveParkingProductResponse(
        id = id,
        type = type,
    ),
    Serializable
