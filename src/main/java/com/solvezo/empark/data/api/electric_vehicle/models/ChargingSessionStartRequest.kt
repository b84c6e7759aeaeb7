/*
 * Request body for starting a charging session, naming the connector, charging point, plate and
 * payment method; all four values are required.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChargingSessionStartRequest(
    val connectorId: String,
    val chargingPointId: String,
    val plate: Plate,
    val paymentMethodId: String
) : Serializable
