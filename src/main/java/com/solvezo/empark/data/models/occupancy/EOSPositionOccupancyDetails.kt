/*
 * Display-ready occupancy of a position: an optional free-spot count plus colours held as
 * integers.
 */
package com.solvezo.empark.data.models.occupancy

import java.io.Serializable

data class EOSPositionOccupancyDetails(
    val freeParkingSpots: Int?,
    val fillColor: Int,
    val borderColor: Int,
): Serializable
