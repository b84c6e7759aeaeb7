/*
 * Describes the session's unit price as an optional currency unit, units and value, all strings.
 */
package com.solvezo.empark.data.models.charging_session

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EOSChargingSessionUnitPrice(
    @SerializedName("currency_unit") val currencyUnit: String?,
    val units: String?,
    val value: String?
) : Serializable
