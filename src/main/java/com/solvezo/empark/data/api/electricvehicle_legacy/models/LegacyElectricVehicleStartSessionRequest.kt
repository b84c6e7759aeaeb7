/*
 * Request body holding a charging post identifier and a payment method identifier; Moshi generates
 * its JSON adapter.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LegacyElectricVehicleStartSessionRequest(
    val chargingPostId: String,
    val paymentMethodId: String
) : Serializable
