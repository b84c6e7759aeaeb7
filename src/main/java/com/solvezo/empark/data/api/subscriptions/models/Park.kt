/*
 * Parking location with id, coordinates, name, address and zone id, converted by Moshi and
 * Java-serializable.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Park(
  val id: String,
  val location: LatLngCoordinates,
  val name: String,
  val address: Address,
  val zoneId: String
) : Serializable
