/*
 * Models a vehicle as returned by the server. Its equality and hash depend only on the id,
 * compared ignoring case, so sets and maps treat two responses with the same id as one vehicle
 * even when their plates differ.
 */
package com.solvezo.empark.data.api.vehicles.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleResponse(
        val id: String,

        var expressEntryActivated: Boolean,

        @param:Json(name = "description")
        var vehicleDescription: String?,
        val plate: Plate
) {
    // Vehicles are identified by their id alone, compared ignoring case
    override fun equals(other: Any?): Boolean {
        // Ids "AB12" and "ab12" are equal; subclasses never are, because the class must match
        // exactly.
        return if (this === other) true
        else other?.javaClass == VehicleResponse::class.java && id.equals((other as VehicleResponse).id, ignoreCase = true)
    }

    override fun hashCode(): Int {
        // Each character goes through upper then lower case, so "AB12" and "ab12" both hash as
        // "ab12", which keeps hashCode consistent with the case-insensitive equals.
        return id.map { Character.toLowerCase(Character.toUpperCase(it)) }.joinToString("").hashCode()
    }
}
