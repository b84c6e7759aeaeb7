/*
 * Lists the parking versions plus UNKNOWN, and is Serializable so its values can go through Java
 * serialization.
 */
package com.solvezo.empark.data.api.geo

import java.io.Serializable

enum class ParkingMeterVersion: Serializable { PARKING_V1, PARKING_V2, UNKNOWN }
