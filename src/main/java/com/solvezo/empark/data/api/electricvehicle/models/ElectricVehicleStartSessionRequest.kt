/*
 * JSON model pairing chargingPostId with paymentMethodId, both non-null, and also Serializable.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ElectricVehicleStartSessionRequest(
    val chargingPostId: String,
    val paymentMethodId: String
) : Serializable
