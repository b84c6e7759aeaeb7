/*
 * Holds one charging point found by its code: its station summary, its connector and the payment
 * method types it accepts. Because it is Serializable, every nested type must also be serializable
 * for Java serialization to succeed.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ChargingPointResponse(
    val id: String,
    val chargingStation: ChargingStationSummary,
    val connector: SimpleConnector,
    val allowedPaymentMethodTypes: List<PaymentMethod.Type>
) : Serializable
