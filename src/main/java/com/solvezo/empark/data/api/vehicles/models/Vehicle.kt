/*
 * Vehicle record whose identity is its id alone, compared ignoring case, so the other fields can
 * change without affecting equality or hashing.
 */
package com.solvezo.empark.data.api.vehicles.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vehicle(
    val id: String,
    var expressEntryActivated: Boolean,
    @Json(name = "description")
    var vehicleDescription: String?,
    val plate: Plate
){
    override fun equals(other: Any?): Boolean {
        if(this === other)
            return true

        if(other?.javaClass != Vehicle::class.java)
            return false

        val that = other as Vehicle

        when {
            // For example, ids "AB1" and "ab1" are equal whatever their plates or descriptions.
            !id.equals(that.id, true) ->
                return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Case-insensitive to stay consistent with equals
        return id.lowercase().hashCode()
    }
}
