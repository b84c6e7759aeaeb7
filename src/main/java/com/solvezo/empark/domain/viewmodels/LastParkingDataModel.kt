/*
 * Holds the vehicle and two optional tokens for a last parking. Moshi reads and writes it as JSON
 * through a generated adapter, and it can also be passed around as a Java Serializable.
 */
package com.solvezo.empark.domain.viewmodels

import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class LastParkingDataModel(
    val vehicle: VehicleResponse?,
    val contextToken: String?,
    val positionToken: String?
):Serializable{
    companion object {
        private const val serialVersionUID = -2707739739044934195L
    }
}
