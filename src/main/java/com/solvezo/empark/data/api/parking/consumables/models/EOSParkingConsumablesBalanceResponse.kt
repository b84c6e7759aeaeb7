/*
 * Holds the balance item list read from a response's result key.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSParkingConsumablesBalanceResponse(
        val result: List<EOSParkingConsumableBalanceItem>)
