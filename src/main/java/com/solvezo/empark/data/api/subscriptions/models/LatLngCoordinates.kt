/*
 * Holds one latitude and longitude pair as Java-serializable data.
 */
package com.solvezo.empark.data.api.subscriptions.models

import java.io.Serializable

data class LatLngCoordinates(
    val lat: Double,
    val lng: Double
): Serializable
